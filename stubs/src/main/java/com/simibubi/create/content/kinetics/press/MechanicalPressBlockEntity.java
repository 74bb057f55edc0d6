// Stand-in for the Create mod: com.simibubi.create.content.kinetics.press.MechanicalPressBlockEntity, with only what the mod calls.
package com.simibubi.create.content.kinetics.press;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Create's press: turns at a speed and drives its pressing behaviour. */
public class MechanicalPressBlockEntity extends BlockEntity {
    private final PressingBehaviour pressingBehaviour = new PressingBehaviour();
    private float speed;
    private int syncs;

    public MechanicalPressBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public float getKineticSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public PressingBehaviour getPressingBehaviour() {
        return pressingBehaviour;
    }

    /** Sends the state to watching clients; here it is counted. */
    public void sendData() {
        syncs++;
    }
}
