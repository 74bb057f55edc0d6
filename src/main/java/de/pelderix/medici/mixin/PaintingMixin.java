/*
 * Runs at the start of Painting.dropItem and cancels the vanilla drop whenever PaintingDrops.drop
 * returns true; when it returns false, the normal drop goes ahead. The breaker may be null.
 */
package de.pelderix.medici.mixin;

import de.pelderix.medici.arts.PaintingDrops;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.Painting;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Lets PaintingDrops replace a broken painting's drop, e.g. with one of the same variant. */
@Mixin(Painting.class)
abstract class PaintingMixin {

    @Inject(method = "dropItem", at = @At("HEAD"), cancellable = true)
    private void medici$dropSameVariant(@Nullable Entity breaker, CallbackInfo ci) {
        if (PaintingDrops.drop((Painting) (Object) this, breaker)) ci.cancel();
    }
}
