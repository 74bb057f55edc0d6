// Stand-in for Minecraft: net.minecraft.nbt.TagParser, which reads NBT written as text (SNBT), as commands take it.
package net.minecraft.nbt;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** {a:1b,b:"x",c:[1,2]}: compounds, lists, quoted or plain strings, numbers with b s L f d suffixes, true/false (typed arrays are not read). */
public class TagParser {
    private final StringReader reader;

    public TagParser(StringReader reader) { this.reader = reader; }

    public static CompoundTag parseTag(String text) throws CommandSyntaxException {
        TagParser p = new TagParser(new StringReader(text));
        CompoundTag tag = p.readStruct();
        p.reader.skipWhitespace();
        if (p.reader.canRead()) throw CommandSyntaxException.of("Unexpected trailing data", p.reader);
        return tag;
    }

    public CompoundTag readStruct() throws CommandSyntaxException {
        CompoundTag tag = new CompoundTag();
        expect('{');
        while (!next('}')) {
            reader.skipWhitespace();
            String key = reader.readString();
            if (key.isEmpty()) throw CommandSyntaxException.of("Expected key", reader);
            expect(':');
            tag.put(key, readValue());
            if (!next(',')) {
                expect('}');
                break;
            }
        }
        return tag;
    }

    public Tag readValue() throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead()) throw CommandSyntaxException.of("Expected value", reader);
        char c = reader.peek();
        if (c == '{') return readStruct();
        if (c == '[') return readList();
        if (StringReader.isQuotedStringStart(c)) return StringTag.valueOf(reader.readQuotedString());
        String s = reader.readUnquotedString();
        if (s.isEmpty()) throw CommandSyntaxException.of("Expected value", reader);
        return type(s);
    }

    /** A plain word: a number by its suffix, a boolean as a byte, else a string. */
    private static Tag type(String s) {
        try {
            char last = Character.toLowerCase(s.charAt(s.length() - 1));
            String n = s.substring(0, s.length() - 1);
            switch (last) {
                // Java's parsers also take words that Minecraft's suffix patterns keep as strings:
                // a leading zero (01b), NaN or Infinity (NaNd), or a doubled suffix (1ff). All of
                // these become numbers here.
                case 'b' -> { return ByteTag.valueOf(Byte.parseByte(n)); }
                case 's' -> { return ShortTag.valueOf(Short.parseShort(n)); }
                case 'l' -> { return LongTag.valueOf(Long.parseLong(n)); }
                case 'f' -> { return FloatTag.valueOf(Float.parseFloat(n)); }
                case 'd' -> { return DoubleTag.valueOf(Double.parseDouble(n)); }
                default -> {
                    // Leading zeros pass here too ("007" gives the int 7), whereas Minecraft's int
                    // pattern keeps such a word as a string.
                    if (s.matches("[-+]?\\d+")) return IntTag.valueOf(Integer.parseInt(s));
                    if (s.matches("[-+]?(\\d+\\.\\d*|\\.\\d+)([eE][-+]?\\d+)?")) return DoubleTag.valueOf(Double.parseDouble(s));
                }
            }
        } catch (NumberFormatException ignored) {
            // not a number after all: a string
        }
        if (s.equals("true") || s.equals("false")) return ByteTag.valueOf(s.equals("true"));
        return StringTag.valueOf(s);
    }

    private ListTag readList() throws CommandSyntaxException {
        expect('[');
        ListTag list = new ListTag();
        while (!next(']')) {
            list.add(readValue());
            if (!next(',')) {
                expect(']');
                break;
            }
        }
        return list;
    }

    private boolean next(char c) {
        reader.skipWhitespace();
        if (reader.canRead() && reader.peek() == c) {
            reader.skip();
            return true;
        }
        return false;
    }

    private void expect(char c) throws CommandSyntaxException {
        if (!next(c)) throw CommandSyntaxException.of("Expected '" + c + "'", reader);
    }
}
