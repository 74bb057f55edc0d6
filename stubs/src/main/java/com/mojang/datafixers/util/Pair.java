// Stand-in for Mojang's DataFixerUpper: com.mojang.datafixers.util.Pair, with only what the mod calls.
package com.mojang.datafixers.util;

import java.util.function.Function;

/**
 * The record prints Pair[first=a, second=b], while DataFixerUpper prints (a, b).
 */
public record Pair<F, S>(F first, S second) {
    public static <F, S> Pair<F, S> of(F first, S second) { return new Pair<>(first, second); }
    public F getFirst() { return first; }
    public S getSecond() { return second; }
    public <F2> Pair<F2, S> mapFirst(Function<? super F, ? extends F2> f) { return of(f.apply(first), second); }
    public <S2> Pair<F, S2> mapSecond(Function<? super S, ? extends S2> f) { return of(first, f.apply(second)); }
}
