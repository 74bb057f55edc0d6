// Stand-in for NeoForge: net.neoforged.neoforge.client.model.generators.ModelBuilder, with only what the mod calls.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.client.renderer.block.model.BlockModel;
import net.minecraft.core.Direction;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/** A model being written: parent, textures, render type, elements and display transforms. */
@SuppressWarnings("unchecked")
public class ModelBuilder<T extends ModelBuilder<T>> extends ModelFile {
    protected final ExistingFileHelper existingFileHelper;
    protected ModelFile parent;
    protected final Map<String, String> textures = new LinkedHashMap<>();
    protected final List<ElementBuilder> elements = new ArrayList<>();
    protected final TransformsBuilder transforms = new TransformsBuilder();
    protected String renderType;
    protected String guiLight;

    protected ModelBuilder(ResourceLocation location, ExistingFileHelper existingFileHelper) {
        super(location);
        this.existingFileHelper = existingFileHelper;
    }

    protected T self() {
        return (T) this;
    }

    public T parent(ModelFile parent) {
        // The stub stores the parent with no null or existence check, while NeoForge's parent call
        // asserts that the parent file exists.
        this.parent = parent;
        return self();
    }

    public T texture(String key, String texture) {
        // The stub parses a texture with no colon into the minecraft namespace, while NeoForge
        // puts it in the model's own namespace. For example, "block/stone" on a mod model becomes
        // minecraft:block/stone in this stub but modid:block/stone in NeoForge.
        return texture.startsWith("#") ? put(key, texture) : texture(key, ResourceLocation.parse(texture));
    }

    public T texture(String key, ResourceLocation texture) {
        if (!existingFileHelper.exists(texture, PackOutput.Target.RESOURCE_PACK, "textures", ".png"))
            throw new IllegalArgumentException("Texture " + texture + " does not exist (model " + location + ")");
        return put(key, texture.toString());
    }

    private T put(String key, String texture) {
        textures.put(key, texture);
        return self();
    }

    public T renderType(String renderType) {
        this.renderType = ResourceLocation.parse(renderType).toString();
        return self();
    }

    public T guiLight(BlockModel.GuiLight light) {
        this.guiLight = String.valueOf(light).toLowerCase(Locale.ROOT);
        return self();
    }

    public ElementBuilder element() {
        ElementBuilder e = new ElementBuilder();
        elements.add(e);
        return e;
    }

    public TransformsBuilder transforms() {
        return transforms;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        if (parent != null) json.addProperty("parent", parent.getLocation().toString());
        if (renderType != null) json.addProperty("render_type", renderType);
        if (guiLight != null) json.addProperty("gui_light", guiLight);
        if (!textures.isEmpty()) {
            JsonObject t = new JsonObject();
            textures.forEach(t::addProperty);
            json.add("textures", t);
        }
        if (!transforms.transforms.isEmpty()) {
            JsonObject display = new JsonObject();
            transforms.transforms.forEach((ctx, v) -> display.add(displayName(ctx), v.toJson()));
            json.add("display", display);
        }
        if (!elements.isEmpty()) {
            JsonArray list = new JsonArray();
            elements.forEach(e -> list.add(e.toJson()));
            json.add("elements", list);
        }
        return json;
    }

    /** THIRD_PERSON_RIGHT_HAND is written thirdperson_righthand, GUI gui. */
    static String displayName(ItemDisplayContext ctx) {
        return String.valueOf(ctx).toLowerCase(Locale.ROOT).replace("_person_", "person_").replace("_hand", "hand");
    }

    static JsonArray vec(float... values) {
        JsonArray a = new JsonArray();
        for (float v : values) a.add(v);
        return a;
    }

    /** One cuboid of the model, with a face per side. */
    public class ElementBuilder {
        private float[] from = {0, 0, 0};
        private float[] to = {16, 16, 16};
        private final Map<Direction, FaceBuilder> faces = new EnumMap<>(Direction.class);

        public ElementBuilder from(float x, float y, float z) {
            // The stub keeps any coordinates, while NeoForge rejects a from or to coordinate
            // outside -16 to 32.
            from = new float[] {x, y, z};
            return this;
        }

        public ElementBuilder to(float x, float y, float z) {
            to = new float[] {x, y, z};
            return this;
        }

        public FaceBuilder face(Direction dir) {
            return faces.computeIfAbsent(dir, d -> new FaceBuilder());
        }

        public ElementBuilder allFaces(BiConsumer<Direction, FaceBuilder> action) {
            return allFacesExcept(action, Set.of());
        }

        public ElementBuilder allFacesExcept(BiConsumer<Direction, FaceBuilder> action, Set<Direction> except) {
            for (Direction d : Direction.values()) if (!except.contains(d)) action.accept(d, face(d));
            return this;
        }

        public T end() {
            return self();
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.add("from", vec(from));
            json.add("to", vec(to));
            JsonObject f = new JsonObject();
            faces.forEach((d, face) -> f.add(d.getName(), face.toJson()));
            json.add("faces", f);
            return json;
        }

        /** One face: its texture reference, cull side, uv and light. */
        public class FaceBuilder {
            private String texture;
            private Direction cullface;
            private float[] uvs;
            private Integer blockLight, skyLight;

            public FaceBuilder texture(String texture) {
                this.texture = texture;
                return this;
            }

            public FaceBuilder cullface(Direction cullface) {
                this.cullface = cullface;
                return this;
            }

            public FaceBuilder uvs(float u1, float v1, float u2, float v2) {
                this.uvs = new float[] {u1, v1, u2, v2};
                return this;
            }

            public FaceBuilder emissivity(int blockLight, int skyLight) {
                this.blockLight = blockLight;
                this.skyLight = skyLight;
                return this;
            }

            public ElementBuilder end() {
                return ElementBuilder.this;
            }

            JsonObject toJson() {
                JsonObject json = new JsonObject();
                // The stub writes a face without a texture with no texture key, while NeoForge
                // throws when such a face is built.
                if (texture != null) json.addProperty("texture", texture);
                if (cullface != null) json.addProperty("cullface", cullface.getName());
                if (uvs != null) json.add("uv", vec(uvs));
                if (blockLight != null) {
                    JsonObject light = new JsonObject();
                    light.addProperty("block_light", blockLight);
                    light.addProperty("sky_light", skyLight);
                    json.add("neoforge_data", light);
                }
                return json;
            }
        }
    }

    /** The display transforms, by item display context. */
    public class TransformsBuilder {
        private final Map<ItemDisplayContext, TransformVecBuilder> transforms = new LinkedHashMap<>();

        public TransformVecBuilder transform(ItemDisplayContext ctx) {
            return transforms.computeIfAbsent(ctx, c -> new TransformVecBuilder());
        }

        public T end() {
            return self();
        }

        public class TransformVecBuilder {
            private float[] rotation = {0, 0, 0};
            private float[] translation = {0, 0, 0};
            private float[] scale = {1, 1, 1};

            public TransformVecBuilder rotation(float x, float y, float z) {
                rotation = new float[] {x, y, z};
                return this;
            }

            public TransformVecBuilder translation(float x, float y, float z) {
                translation = new float[] {x, y, z};
                return this;
            }

            public TransformVecBuilder scale(float s) {
                return scale(s, s, s);
            }

            public TransformVecBuilder scale(float x, float y, float z) {
                scale = new float[] {x, y, z};
                return this;
            }

            public TransformsBuilder end() {
                return TransformsBuilder.this;
            }

            JsonObject toJson() {
                JsonObject json = new JsonObject();
                json.add("rotation", vec(rotation));
                json.add("translation", vec(translation));
                json.add("scale", vec(scale));
                return json;
            }
        }
    }
}
