// Stand-in for Minecraft: net.minecraft.data.tags.IntrinsicHolderTagsProvider, with only what the mod calls.
package net.minecraft.data.tags;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/** Tags whose entries are given as the objects themselves, named through their registry id. */
public abstract class IntrinsicHolderTagsProvider<T> extends TagsProvider<T> {
    private final Function<T, ResourceLocation> idOf;

    protected IntrinsicHolderTagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
            CompletableFuture<HolderLookup.Provider> lookupProvider, Function<T, ResourceLocation> idOf,
            String modId, ExistingFileHelper existingFileHelper) {
        super(output, registryKey, lookupProvider, modId, existingFileHelper);
        this.idOf = idOf;
    }

    @Override
    protected IntrinsicTagAppender<T> tag(TagKey<T> key) {
        return (IntrinsicTagAppender<T>) builders.computeIfAbsent(key.location(), k -> new IntrinsicTagAppender<>(idOf));
    }

    public static class IntrinsicTagAppender<T> extends TagsProvider.TagAppender<T> {
        private final Function<T, ResourceLocation> idOf;

        IntrinsicTagAppender(Function<T, ResourceLocation> idOf) {
            this.idOf = idOf;
        }

        @SafeVarargs
        public final IntrinsicTagAppender<T> add(T... values) {
            for (T v : values) addId(idOf.apply(v).toString(), true);
            return this;
        }

        @Override
        public IntrinsicTagAppender<T> addTag(TagKey<T> tag) {
            super.addTag(tag);
            return this;
        }

        @Override
        public IntrinsicTagAppender<T> addOptionalTag(ResourceLocation tag) {
            super.addOptionalTag(tag);
            return this;
        }

        @Override
        public IntrinsicTagAppender<T> addOptionalTag(TagKey<T> tag) {
            super.addOptionalTag(tag);
            return this;
        }
    }
}
