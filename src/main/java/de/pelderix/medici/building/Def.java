package de.pelderix.medici.building;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;

/**
 * Declarative description of one building block: its id, name, family,
 * kind, textures and models, tool and derivation base.
 */
public final class Def {
    public enum Kind {
        CUBE,
        CUBE_TOP,
        PILLAR,
        FRONT,
        FLOOR,
        SLAB,
        STAIRS,
        WALL,
        VSLAB,
        FENCE,
        GATE,
        DOOR,
        TRAPDOOR,
        GLASS,
        PANE,
        CARPET,
        MODEL,
        FACING_MODEL,
        TOGGLE_MODEL,
        MULTI,
        POLE,
        GLINT,
        BALUSTRADE
    }

    public final String id;
    public final String name;
    public final String family;
    public final Kind kind;
    /**
     * Null until assigned after construction; get() dereferences it directly.
     */
    public DeferredBlock<? extends Block> block;
    public String tex;
    public String top;
    public String front;
    public String model;
    public String modelOn;
    // Texture overrides: texture key -> texture path.
    public final Map<String, String> retex = new LinkedHashMap<>();
    public boolean legacy;
    public Tool tool = Tool.PICKAXE;
    // Render type name, set to "cutout" by cutout().
    public String renderType;
    public Def base;     // the Def this one is derived from
    public boolean shape;
    /**
     * Starts true and is cleared by axe() or by tool() with anything but PICKAXE.
     */
    public boolean stone = true;
    public int width = 1;
    public int height = 1;

    /**
     * Arguments come in the order family, id, name; swapping the strings still compiles.
     */
    public Def(String family, String id, String name, Kind kind) {
        this.family = family;
        this.id = id;
        this.name = name;
        this.kind = kind;
    }

    public enum Tool {
        PICKAXE, AXE, HOE, NONE
    }

    public Def tex(String t) {
        this.tex = t;
        return this;
    }

    public Def top(String t) {
        this.top = t;
        return this;
    }

    public Def front(String t) {
        this.front = t;
        return this;
    }

    public Def model(String m) {
        this.model = m;
        return this;
    }

    /** Texture override for one texture key. */
    public Def retex(String key, String texture) {
        retex.put(key, texture);
        return this;
    }

    public Def cutout() {
        this.renderType = "cutout";
        return this;
    }
    // Axe-mined blocks are no longer stone.
    public Def axe() {
        this.tool = Tool.AXE;
        this.stone = false;
        return this;
    }
    // Any tool other than the pickaxe also clears the stone flag.
    public Def tool(Tool t) {
        this.tool = t;
        // tool(PICKAXE) leaves stone as it is, so a cleared flag is never restored here.
        if (t != Tool.PICKAXE) this.stone = false;
        return this;
    }

    /**
     * Replaces any earlier base; a Def has at most one.
     */
    public Def from(Def base) {
        this.base = base;
        return this;
    }

    public Block get() {
        return block.get();
    }

    @Override
    public String toString() {
        // Formatting a Def prints only its id.
        return id;
    }
}
