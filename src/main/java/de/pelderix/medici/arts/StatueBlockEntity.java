/*
 * Keeps one optional Artwork per statue block and moves it between three forms: the block's saved
 * NBT, the client sync packet, and the item component that travels with the block as an item.
 * setArtwork stores the value, marks the entity changed and pushes a block update so clients
 * redraw. The update tag is the full save without metadata, so clients decode the artwork through
 * the same codec as disk loading. A null artwork writes nothing on any path.
 */
package de.pelderix.medici.arts;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** Holds the statue's {@link Artwork}, saved with the block, synced to clients and carried as an
 * item component. */
public class StatueBlockEntity extends BlockEntity {
	@Nullable
	private Artwork artwork;

	public StatueBlockEntity(BlockPos pos, BlockState state) {
		super(ArtsRegistry.STATUE_BE.get(), pos, state);
	}

	@Nullable
	public Artwork artwork() {
		return artwork;
	}

	public void setArtwork(@Nullable Artwork artwork) {
		this.artwork = artwork;
		setChanged();
		// Outside a world, level is null, so only the field and dirty flag change and no update is
		// sent.
		if (level != null)
			level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
	}

	@Override
	protected void applyImplicitComponents(DataComponentInput components) {
		// A stack without the component yields null here, which clears any artwork held before.
		artwork = components.get(ArtsRegistry.ARTWORK.get());
	}

	@Override
	protected void collectImplicitComponents(DataComponentMap.Builder components) {
		if (artwork != null)
			components.set(ArtsRegistry.ARTWORK.get(), artwork);
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		if (artwork != null)
			Artwork.CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), artwork).result().ifPresent(t -> tag.put("artwork", t));
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		// A missing or unparsable tag gives null rather than an exception.
		artwork = tag.contains("artwork") ? Artwork.CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag.get("artwork")).result().orElse(null) : null;
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		return saveWithoutMetadata(registries);
	}

	@Nullable
	@Override
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}
}
