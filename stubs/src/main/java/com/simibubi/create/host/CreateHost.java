// Stand-in for the Create mod's own side (part of the host program, started by OtherMods when
// "create" counts as loaded): registers a mechanical press, a creative motor and a package item, and
// registers the Ponder scenes of the plugins added to Ponder's index. Kinetics are plain: a press
// turns while a creative motor faces into it, and each stroke runs STROKE ticks; contraptions,
// belts and the rest of Create are not rebuilt.
package com.simibubi.create.host;

import com.mojang.serialization.MapCodec;
import com.simibubi.create.content.kinetics.press.MechanicalPressBlockEntity;
import com.simibubi.create.content.kinetics.press.PressingBehaviour;
import com.simibubi.create.content.logistics.box.PackageItem;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public final class CreateHost {
    private CreateHost() {}

    /** Running ticks of one press stroke, down and back up. */
    public static final int STROKE = 240;
    /** The speed a creative motor turns what it faces. */
    public static final float MOTOR_SPEED = 16;

    public static Block PRESS, MOTOR;
    public static BlockEntityType<MechanicalPressBlockEntity> PRESS_BE;
    public static Item PACKAGE;
    /** The Ponder scenes: component, schematic and the steps its story board wrote. */
    public record Scene(ResourceLocation component, String schematic, List<String> steps) {}
    public static final List<Scene> SCENES = new ArrayList<>();

    public static synchronized void start() {
        if (PRESS != null) return;
        PRESS = register("mechanical_press", new Kinetic(BlockStateProperties.HORIZONTAL_FACING, true));
        MOTOR = register("creative_motor", new Kinetic(BlockStateProperties.FACING, false));
        PRESS_BE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id("mechanical_press"),
                BlockEntityType.Builder.of((p, s) -> new MechanicalPressBlockEntity(PRESS_BE, p, s), PRESS).build(null));
        PACKAGE = Registry.register(BuiltInRegistries.ITEM, id("package"), new PackageItem(new Item.Properties().stacksTo(1)));
        registerScenes();
    }

    static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("create", path); }

    static Block register(String path, Block block) { return Registry.register(BuiltInRegistries.BLOCK, id(path), block); }

    /** Asks each plugin in Ponder's index for its scenes and programs every story board once. */
    public static void registerScenes() {
        SCENES.clear();
        for (PonderPlugin plugin : List.copyOf(PonderIndex.PLUGINS)) {
            PonderSceneRegistrationHelper<ResourceLocation> helper = new PonderSceneRegistrationHelper<>();
            plugin.registerScenes(helper);
            for (var e : helper.entries) {
                int[] size = schematicSize(plugin.getModId(), e.schematicPath());
                SceneBuilder scene = new SceneBuilder();
                e.storyBoard().program(scene, new SceneBuildingUtil(size[0], size[1], size[2]));
                SCENES.add(new Scene(e.component(), e.schematicPath(), scene.steps()));
            }
        }
    }

    /** The size of assets/MOD/ponder/PATH.nbt; 5 by 5 by 5 when it is not there. */
    static int[] schematicSize(String mod, String path) {
        try (InputStream in = CreateHost.class.getResourceAsStream("/assets/" + mod + "/ponder/" + path + ".nbt")) {
            if (in != null) {
                var size = NbtIo.readCompressed(in, NbtAccounter.unlimitedHeap()).getList("size", Tag.TAG_INT);
                if (size.size() == 3) return new int[]{size.getInt(0), size.getInt(1), size.getInt(2)};
            }
        } catch (java.io.IOException ignored) {
            // an unreadable schematic counts as absent
        }
        return new int[]{5, 5, 5};
    }

    /** A press turns when a creative motor beside it faces into it. */
    static float speedAt(Level level, BlockPos pos) {
        for (Direction d : Direction.values()) {
            BlockState n = level.getBlockState(pos.relative(d));
            if (n.is(MOTOR) && n.getValue(BlockStateProperties.FACING) == d.getOpposite()) return MOTOR_SPEED;
        }
        return 0;
    }

    /** The press (with its block entity) or the motor: a facing and nothing else. */
    public static class Kinetic extends Block implements EntityBlock {
        private static DirectionProperty building;
        private final DirectionProperty facing;
        private final boolean press;

        Kinetic(DirectionProperty facing, boolean press) {
            super(prepare(facing));
            this.facing = facing;
            this.press = press;
        }

        private static BlockBehaviour.Properties prepare(DirectionProperty facing) {
            building = facing;
            return BlockBehaviour.Properties.of().strength(2).noOcclusion();
        }

        @Override
        protected MapCodec<? extends Block> codec() {
            return simpleCodec(p -> new Kinetic(facing, press));
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            builder.add(building);
        }

        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return press ? new MechanicalPressBlockEntity(PRESS_BE, pos, state) : null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
            if (!press || type != PRESS_BE) return null;
            return (l, pos, s, be) -> {
                MechanicalPressBlockEntity p = (MechanicalPressBlockEntity) be;
                p.setSpeed(speedAt(l, pos));
                PressingBehaviour b = p.getPressingBehaviour();
                if (p.getKineticSpeed() == 0) return;
                b.tick();
                if (b.running && b.runningTicks >= STROKE) b.running = false;
            };
        }
    }
}
