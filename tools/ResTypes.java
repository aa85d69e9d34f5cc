/*
 * Lets a committed public.xml keep its own resource type ids through an aapt that forces attr to
 * type 0x01. prepare writes an aapt-facing copy with attr's type byte swapped into 0x01, remap
 * renumbers the built APK and generated R.java files to the committed ids, and verify compares the
 * result with the committed R.java. remap walks resources.arsc chunk by chunk, rebuilds each 0x7f
 * package's type pool and fills the static map as it goes. id then uses that map for reference
 * values in the table, in binary XML and in R.java literals, so the table pass must run before the
 * other two. All binary fields are read and written little-endian, as the Android resource format
 * stores them.
 */
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Debian's aapt (v1) honours public.xml entry indices but not the committed type ids: it insists
 * that attr is type 0x01 ("First type is not attr!") and mis-places public types. This tool, run
 * with `java tools/ResTypes.java`, lets the committed public.xml hold the real ids:
 *
 *   prepare PUBLIC_XML OUT_PUBLIC_XML   aapt-facing copy: attr's type byte swapped with 0x01's
 *   remap   PUBLIC_XML APK GEN_DIR      renumber the types of APK (resources.arsc + binary XML)
 *                                       and every R.java under GEN_DIR to the committed type ids
 *   verify  COMMITTED_R GENERATED_R     every committed R.java id that aapt generated equals the generated one
 */
public class ResTypes {
    /**
     * Captures the type name and the two hex digits of the type byte, only for ids in package
     * 0x7f; for type="attr" with id="0x7f030012" the groups are "attr" and "03".
     */
    static final Pattern PUB = Pattern.compile("<public\\s+type=\"(\\w+)\"\\s+name=\"[^\"]+\"\\s+id=\"0x7f([0-9a-fA-F]{2})[0-9a-fA-F]{4}\"");

    public static void main(String[] a) throws Exception {
        switch (a[0]) {
            case "prepare" -> prepare(Path.of(a[1]), Path.of(a[2]));
            case "remap" -> remap(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]));
            case "verify" -> verify(Path.of(a[1]), Path.of(a[2]));
            default -> throw new IllegalArgumentException(a[0]);
        }
    }

    /**
     * Keeps the types in first-seen order; every later entry of the same type has to repeat the
     * same type byte, otherwise it throws, so one type cannot be split over two ids.
     */
    static Map<String, Integer> wanted(Path publicXml) throws IOException {
        Map<String, Integer> m = new LinkedHashMap<>();
        Matcher x = PUB.matcher(Files.readString(publicXml));
        while (x.find()) {
            Integer old = m.put(x.group(1), Integer.parseInt(x.group(2), 16));
            if (old != null && old != m.get(x.group(1))) throw new IllegalStateException("two type ids for " + x.group(1));
        }
        return m;
    }

    static void prepare(Path in, Path out) throws IOException {
        Map<String, Integer> w = wanted(in);
        // A public.xml with no attr entries counts as attr already being 0x01 and is copied
        // unchanged.
        int attr = w.getOrDefault("attr", 1);
        String s = Files.readString(in);
        if (attr != 1) {
            String a = String.format("id=\"0x7f%02x", attr);
            // The three-step swap goes through the placeholder 0x7fXX so ids moved onto 0x01 are
            // not moved back: with attr at 03, 0x7f01.. becomes 0x7fXX, 0x7f03.. becomes 0x7f01,
            // then 0x7fXX becomes 0x7f03.
            s = s.replace("id=\"0x7f01", "id=\"0x7fXX").replace(a, "id=\"0x7f01").replace("id=\"0x7fXX", a);
        }
        Files.createDirectories(out.getParent());
        Files.writeString(out, s);
    }

    // ---- remap ----
    static int[] map = new int[256]; // old type id -> new type id (package 0x7f)

    /**
     * Only app ids (package byte 0x7f) get their type byte replaced through map; framework and
     * other ids come back as they are. With map[3] = 5, 0x7f030012 becomes 0x7f050012. map must
     * already hold the current package's renumbering.
     */
    static int id(int v) {
        if ((v >>> 24) != 0x7f) return v;
        int t = (v >>> 16) & 0xff;
        return (v & 0xff00ffff) | (map[t] << 16);
    }

    static void remap(Path publicXml, Path apk, Path genDir) throws Exception {
        Map<String, Integer> w = wanted(publicXml);
        // Every entry is buffered in archive order so the APK can be rewritten into a sibling .tmp
        // file and then moved over the original.
        Map<String, byte[]> entries = new LinkedHashMap<>();
        try (ZipFile z = new ZipFile(apk.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) entries.put(e.getName(), z.getInputStream(e).readAllBytes());
        }
        ByteBuffer arsc = le(entries.get("resources.arsc"));
        // This has to run before the XML and R.java passes below, because remapPackage fills the
        // shared map those passes read through id.
        byte[] newArsc = remapArsc(arsc, w);
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipOutputStream zo = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                byte[] b = e.getKey().equals("resources.arsc") ? newArsc : e.getValue();
                // Only binary XML is rewritten: its first little-endian int must be chunk type
                // 0x0003 with an 8-byte header; text XML and other files pass through.
                if (e.getKey().endsWith(".xml") && b.length > 8 && le(b).getInt(0) == 0x00080003) b = remapXml(b);
                ZipEntry ze = new ZipEntry(e.getKey());
                // resources.arsc is written STORED, and ZipOutputStream needs the size, compressed
                // size and CRC of a STORED entry before putNextEntry; every other entry uses the
                // stream's default DEFLATED method.
                if (e.getKey().equals("resources.arsc")) {
                    CRC32 crc = new CRC32(); crc.update(b);
                    ze.setMethod(ZipEntry.STORED); ze.setSize(b.length); ze.setCompressedSize(b.length); ze.setCrc(crc.getValue());
                }
                zo.putNextEntry(ze); zo.write(b); zo.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
        Pattern hex = Pattern.compile("0x7f[0-9a-fA-F]{6}");
        try (var files = Files.walk(genDir)) {
            // In each R.java under genDir, every 0x7f id literal is rewritten as lowercase
            // eight-digit hex, including those in styleable arrays.
            for (Path p : files.filter(f -> f.toString().endsWith("R.java")).toList()) {
                Matcher m = hex.matcher(Files.readString(p));
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, String.format("0x%08x", id((int) Long.parseLong(m.group().substring(2), 16))));
                m.appendTail(sb);
                Files.writeString(p, sb.toString());
            }
        }
    }

    /**
     * The resource table and binary XML keep every field little-endian.
     */
    static ByteBuffer le(byte[] b) { return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN); }

    static byte[] remapArsc(ByteBuffer b, Map<String, Integer> w) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each chunk starts with type (2 bytes), header size (2) and total size (4); the table
        // header is copied as is and the loop steps chunk by chunk up to the table size at offset
        // 4.
        int headerSize = b.getShort(2) & 0xffff;
        out.write(b.array(), 0, headerSize);
        int pos = headerSize, end = b.getInt(4);
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
            byte[] chunk = Arrays.copyOfRange(b.array(), pos, pos + size);
            // 0x0200 is a package chunk; the global string pool and any other chunk are copied
            // unchanged.
            if (type == 0x0200) chunk = remapPackage(le(chunk), w);
            out.write(chunk);
            pos += size;
        }
        byte[] r = out.toByteArray();
        // Rebuilding a type pool can change a package's size, so the table size at offset 4 is
        // written again.
        le(r).putInt(4, r.length);
        return r;
    }

    static byte[] remapPackage(ByteBuffer p, Map<String, Integer> w) throws IOException {
        // Packages other than 0x7f keep their bytes and leave map untouched.
        if (p.getInt(8) != 0x7f) return p.array();
        // Package header layout: id at 8, a 128-char UTF-16 name from 12, type pool offset at 268,
        // lastPublicType at 272, key pool offset at 276; both pool offsets count from the package
        // start.
        int hs = p.getShort(2) & 0xffff, typeStrings = p.getInt(268), keyStrings = p.getInt(276);
        // Type ids are 1-based positions in the type pool, so names.get(t - 1) is the name of type
        // t.
        List<String> names = readPool(p, typeStrings);
        Arrays.fill(map, 0);
        boolean[] used = new boolean[256];
        // First pass: each type named in public.xml takes its committed id and reserves it.
        for (int t = 1; t <= names.size(); t++) {
            Integer n = w.get(names.get(t - 1));
            if (n != null) { map[t] = n; used[n] = true; }
        }
        // Second pass: a type not in public.xml keeps its old id when that id is free, otherwise
        // takes the lowest free id from 1 up; empty names and names starting with '<' stay at 0.
        // Example: pool [attr, drawable] with only attr=02 committed gives attr 02, and drawable,
        // whose 02 is taken, 01.
        for (int t = 1; t <= names.size(); t++) {
            if (map[t] != 0 || names.get(t - 1).isEmpty() || names.get(t - 1).startsWith("<")) continue;
            int n = used[t] ? 1 : t;
            while (used[n]) n++;
            map[t] = n; used[n] = true;
        }
        int max = 0;
        for (int t = 1; t < 256; t++) max = Math.max(max, map[t]);
        // One slot per id up to the highest, with "<empty>" in gaps so every name sits at index id
        // - 1; new ids 1 and 3 give [a, <empty>, b].
        String[] newNames = new String[max];
        Arrays.fill(newNames, "<empty>");
        for (int t = 1; t <= names.size(); t++) if (map[t] != 0) newNames[map[t] - 1] = names.get(t - 1);
        StringBuilder log = new StringBuilder("type ids:");
        for (int t = 1; t <= names.size(); t++) if (map[t] != 0) log.append(String.format(" %s %02x->%02x", names.get(t - 1), t, map[t]));
        System.out.println(log);

        // children after the two pools: typeSpec / type / other chunks, grouped by new type id
        int keySize = p.getInt(keyStrings + 4);
        // Child chunks begin after whichever of the type and key pools ends later.
        int pos = Math.max(typeStrings + p.getInt(typeStrings + 4), keyStrings + keySize);
        // Keyed by new type id, the TreeMap writes typeSpec and type chunks in ascending id order,
        // keeping their input order within one id; other child chunks come after all of them.
        TreeMap<Integer, ByteArrayOutputStream> byType = new TreeMap<>();
        ByteArrayOutputStream other = new ByteArrayOutputStream();
        while (pos < p.limit()) {
            int type = p.getShort(pos) & 0xffff, size = p.getInt(pos + 4);
            ByteBuffer c = le(Arrays.copyOfRange(p.array(), pos, pos + size));
            if (type == 0x0202 || type == 0x0201) {
                // Byte 8 is the type id in both typeSpec (0x0202) and type (0x0201) chunks; only
                // type chunks carry entry values that need ids rewritten.
                int nt = map[c.get(8) & 0xff];
                c.put(8, (byte) nt);
                if (type == 0x0201) remapTypeChunk(c);
                byType.computeIfAbsent(nt, k -> new ByteArrayOutputStream()).write(c.array());
            } else {
                other.write(c.array());
            }
            pos += size;
        }
        byte[] newTypePool = writePool(Arrays.asList(newNames));
        // The key pool is copied as is, since entries refer to keys by index and renumbering types
        // moves none of them.
        byte[] keyPool = Arrays.copyOfRange(p.array(), keyStrings, keyStrings + keySize);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] header = Arrays.copyOfRange(p.array(), 0, hs);
        ByteBuffer h = le(header);
        // The type pool now sits right after the header and the key pool right after the new type
        // pool; bytes that lay between the header and the pools in the input are not kept.
        h.putInt(268, hs);
        h.putInt(272, max); // lastPublicType
        h.putInt(276, hs + newTypePool.length);
        out.write(header); out.write(newTypePool); out.write(keyPool);
        for (ByteArrayOutputStream o : byType.values()) out.write(o.toByteArray());
        out.write(other.toByteArray());
        byte[] r = out.toByteArray();
        le(r).putInt(4, r.length);
        return r;
    }

    static void remapTypeChunk(ByteBuffer c) {
        // Type chunk header: flags at 9, entry count at 12, entries start at 16; one 4-byte offset
        // per entry follows the header, each counted from entries start.
        int hs = c.getShort(2) & 0xffff, count = c.getInt(12), start = c.getInt(16);
        // Flag 0x01 marks a sparse chunk whose offset table holds index and offset pairs, which
        // this loop does not read, so the run stops here.
        if ((c.get(9) & 0x01) != 0) throw new IllegalStateException("sparse type chunk");
        for (int i = 0; i < count; i++) {
            int off = c.getInt(hs + 4 * i);
            // An offset of -1 (0xFFFFFFFF) means the entry is absent.
            if (off == -1) continue;
            int e = start + off, esize = c.getShort(e) & 0xffff, flags = c.getShort(e + 2) & 0xffff;
            // An entry is size (2), flags (2) and key (4); flag 0x0001 makes it a map entry with
            // parent id at +8 and map count at +12, followed by 12-byte items of a name id and a
            // Res_value, while a plain entry is followed by one Res_value.
            if ((flags & 0x0001) != 0) { // complex: parent, count, maps
                c.putInt(e + 8, id(c.getInt(e + 8)));
                int n = c.getInt(e + 12);
                for (int k = 0, m = e + esize; k < n; k++, m += 12) {
                    c.putInt(m, id(c.getInt(m)));
                    value(c, m + 4);
                }
            } else {
                value(c, e + esize);
            }
        }
    }

    static void value(ByteBuffer c, int v) { // Res_value: size(2) res0(1) dataType(1) data(4)
        // Only types 0x01 reference, 0x02 attribute, 0x07 dynamic reference and 0x08 dynamic
        // attribute hold resource ids in data; strings, integers, colors and the rest keep their
        // data.
        int t = c.get(v + 3) & 0xff;
        if (t == 0x01 || t == 0x02 || t == 0x07 || t == 0x08) c.putInt(v + 4, id(c.getInt(v + 4)));
    }

    static byte[] remapXml(byte[] x) {
        ByteBuffer c = le(x);
        // The array is edited in place and returned, since only ids change and no chunk changes
        // size; the walk starts after the XML header, whose size is at offset 2.
        int pos = c.getShort(2) & 0xffff;
        while (pos < x.length) {
            int type = c.getShort(pos) & 0xffff, hs = c.getShort(pos + 2) & 0xffff, size = c.getInt(pos + 4);
            // 0x0180 is the resource map: every 4-byte slot after its header is an attribute id.
            if (type == 0x0180) {
                for (int i = pos + hs; i < pos + size; i += 4) c.putInt(i, id(c.getInt(i)));
            } else if (type == 0x0102) {
                // 0x0102 is a start element: its extension after the node header holds attribute
                // start (+8), size (+10) and count (+12), and each attribute's typed value sits 12
                // bytes in, after namespace, name and raw value.
                int ext = pos + hs, aStart = c.getShort(ext + 8) & 0xffff, aSize = c.getShort(ext + 10) & 0xffff, n = c.getShort(ext + 12) & 0xffff;
                for (int k = 0; k < n; k++) value(c, ext + aStart + k * aSize + 12);
            } else if (type == 0x0104) {
                // 0x0104 is a CDATA node, whose typed value follows its 4-byte data index.
                value(c, pos + hs + 4);
            }
            pos += size;
        }
        return x;
    }

    static List<String> readPool(ByteBuffer b, int at) {
        // String pool header: count at 8, flags at 16, strings start at 20; the offset table
        // follows the header, and each offset counts from strings start.
        int hs = b.getShort(at + 2) & 0xffff, count = b.getInt(at + 8), flags = b.getInt(at + 16), strStart = b.getInt(at + 20);
        boolean utf8 = (flags & 0x100) != 0;
        List<String> r = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int s = at + strStart + b.getInt(at + hs + 4 * i);
            if (utf8) {
                // UTF-8 strings carry two lengths, the UTF-16 length, skipped here, then the byte
                // length; each takes one byte, or two when the high bit is set, so bytes 0x81 0x05
                // give (0x01 << 8) | 0x05 = 261 bytes.
                s += (b.get(s) & 0x80) != 0 ? 2 : 1;
                int len = b.get(s) & 0xff;
                if ((len & 0x80) != 0) { len = ((len & 0x7f) << 8) | (b.get(s + 1) & 0xff); s += 2; } else s += 1;
                r.add(new String(b.array(), s, len, StandardCharsets.UTF_8));
            } else {
                // UTF-16 lengths count 16-bit units, one unit or two when bit 0x8000 is set; the
                // text then spans len * 2 bytes.
                int len = b.getShort(s) & 0xffff;
                if ((len & 0x8000) != 0) { len = ((len & 0x7fff) << 16) | (b.getShort(s + 2) & 0xffff); s += 4; } else s += 2;
                r.add(new String(b.array(), s, len * 2, StandardCharsets.UTF_16LE));
            }
        }
        return r;
    }

    static byte[] writePool(List<String> strings) throws IOException { // UTF-16, no styles
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int[] offs = new int[strings.size()];
        for (int i = 0; i < strings.size(); i++) {
            offs[i] = data.size();
            byte[] s = strings.get(i).getBytes(StandardCharsets.UTF_16LE);
            // Each string is a one-unit length in UTF-16 units, low byte first, then its UTF-16LE
            // bytes and a 2-byte terminator; the whole data is then padded to a multiple of 4.
            data.write(s.length / 2 & 0xff); data.write(s.length / 2 >> 8 & 0xff);
            data.write(s); data.write(0); data.write(0);
        }
        while (data.size() % 4 != 0) data.write(0);
        int hs = 28, start = hs + 4 * strings.size();
        ByteBuffer b = le(new byte[start + data.size()]);
        // 28-byte header: type 0x0001, header size, total size, string count, zero styles, flags 0
        // so the pool is UTF-16, strings start after the offset table, no style data.
        b.putShort(0, (short) 0x0001).putShort(2, (short) hs).putInt(4, b.capacity()).putInt(8, strings.size())
                .putInt(12, 0).putInt(16, 0).putInt(20, start).putInt(24, 0);
        for (int i = 0; i < offs.length; i++) b.putInt(hs + 4 * i, offs[i]);
        System.arraycopy(data.toByteArray(), 0, b.array(), start, data.size());
        return b.array();
    }

    // ---- verify ----
    static Map<String, Long> ids(Path rjava) throws IOException {
        // R.java is read line by line: a nested class declaration sets cls, and each int field
        // after it is stored as cls.field.
        Map<String, Long> m = new TreeMap<>();
        String cls = null;
        Pattern c = Pattern.compile("^\\s*public static (?:final )?class (\\w+)"), f = Pattern.compile("int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);");
        for (String line : Files.readAllLines(rjava)) {
            Matcher mc = c.matcher(line), mf = f.matcher(line);
            // styleable fields are skipped because they are indexes into attribute arrays, not
            // resource ids; Long.decode reads both hex and decimal values.
            if (mc.find()) cls = mc.group(1);
            else if (mf.find() && !"styleable".equals(cls)) m.put(cls + "." + mf.group(1), Long.decode(mf.group(2)));
        }
        return m;
    }

    static void verify(Path committed, Path generated) throws IOException {
        Map<String, Long> want = ids(committed), got = ids(generated);
        List<String> bad = new ArrayList<>();
        // n counts committed ids that aapt also generated; mismatches are all collected so one
        // failure lists every differing id.
        int n = 0;
        for (var e : want.entrySet()) {
            // 只校验已定义的资源：R.java 里有、res/ 未用到的条目 aapt 不生成
            if (!got.containsKey(e.getKey())) continue;
            n++;
            if (!e.getValue().equals(got.get(e.getKey())))
                bad.add(String.format("%s committed 0x%08x, aapt 0x%08x", e.getKey(), e.getValue(), got.get(e.getKey())));
        }
        if (!bad.isEmpty()) throw new IllegalStateException(bad.size() + " resource ids differ from the committed R.java:\n" + String.join("\n", bad));
        System.out.println("resource ids: the " + n + " defined of " + want.size() + " committed R ids match the resource table");
    }
}
