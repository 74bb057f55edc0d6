// Stand-in for Minecraft: net.minecraft.commands.arguments.coordinates.WorldCoordinates, with only what the mod calls.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

/** Three coordinates, each absolute ("12") or relative to the source ("~", "~-3"). */
public record WorldCoordinates(Part x, Part y, Part z) implements Coordinates {
    public record Part(boolean relative, double value) {
        double get(double origin) { return relative ? origin + value : value; }

        static Part parse(StringReader r, boolean blockCentered) throws CommandSyntaxException {
            if (!r.canRead()) throw CommandSyntaxException.of("Incomplete (expected 3 coordinates)", r);
            boolean rel = r.peek() == '~';
            if (rel) r.skip();
            if (rel && (!r.canRead() || r.peek() == ' ')) return new Part(true, 0);
            int start = r.getCursor();
            double v = r.readDouble();
            boolean whole = !r.getString().substring(start, r.getCursor()).contains(".");
            return new Part(rel, !rel && blockCentered && whole ? v + 0.5 : v);
        }
    }

    /**
     * Absolute parts are read as doubles here, so "1.5" passes; Minecraft reads them as integers
     * and rejects it.
     */
    public static WorldCoordinates parseInt(StringReader r) throws CommandSyntaxException {
        Part x = Part.parse(r, false);
        r.expect(' ');
        Part y = Part.parse(r, false);
        r.expect(' ');
        return new WorldCoordinates(x, y, Part.parse(r, false));
    }

    @Override public Vec3 getPosition(CommandSourceStack source) {
        Vec3 o = source.getPosition();
        return new Vec3(x.get(o.x), y.get(o.y), z.get(o.z));
    }
}
