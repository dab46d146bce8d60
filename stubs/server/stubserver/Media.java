package stubserver;

// Part of the stand-in for the app's backend: makes the files it serves (music tracks, covers, firmware package).

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Media {

    /** Music catalogue: category, track name, file stem, spectral line of its tone, cover colour. */
    static final String[][] TRACKS = {
            {"轻音乐", "晨光", "morning", "8", "E8A33D"},
            {"轻音乐", "微风", "breeze", "26", "5FA8D3"},
            {"自然之声", "溪流", "stream", "44", "4CAF7A"},
            {"自然之声", "雨夜", "rain", "62", "6C5B9E"}};
    /** 125 frames of 1152 samples at 32 kHz: 4.5 s. */
    static final int FRAMES = 125;
    static final int DURATION_MS = FRAMES * 36;

    private Media() {
    }

    /**
     * An MPEG-1 Layer III stream (32 kbit/s, 32 kHz, mono) whose every granule holds one spectral line,
     * coded in the count1 region with table B: a steady tone of about (line + 0.5) * 27.8 Hz.
     */
    static byte[] mp3(int line) {
        byte[] f = new byte[144];
        f[0] = (byte) 0xFF;
        f[1] = (byte) 0xFB;
        f[2] = 0x18;
        f[3] = (byte) 0xC0;
        int[] p = {32};
        put(f, p, 0, 9 + 5 + 4); // main_data_begin, private bits, scfsi
        int quads = line / 4;
        for (int gr = 0; gr < 2; gr++) {
            put(f, p, quads * 4 + 5, 12); // part2_3_length
            put(f, p, 0, 9);              // big_values
            put(f, p, 200, 8);            // global_gain
            put(f, p, 0, 4 + 1 + 15 + 4 + 3 + 1 + 1); // scalefac_compress .. scalefac_scale
            put(f, p, 1, 1);              // count1table_select: table B
        }
        for (int gr = 0; gr < 2; gr++) {
            for (int i = 0; i < quads; i++) {
                put(f, p, 15, 4);
            }
            put(f, p, 15 - (8 >> (line % 4)), 4);
            put(f, p, 0, 1); // sign: positive
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < FRAMES; i++) {
            out.write(f, 0, f.length);
        }
        return out.toByteArray();
    }

    private static void put(byte[] buf, int[] pos, int value, int bits) {
        for (int i = bits - 1; i >= 0; i--) {
            if (((value >> i) & 1) != 0) {
                buf[pos[0] >> 3] |= 0x80 >> (pos[0] & 7);
            }
            pos[0]++;
        }
    }

    /** A square PNG of the colour with a white disc in the middle. */
    static byte[] png(int size, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            int c = size / 2, r2 = size * size / 16;
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) {
                    int v = (x - c) * (x - c) + (y - c) * (y - c) < r2 ? 0xFFFFFF : rgb;
                    z.write(v >> 16);
                    z.write(v >> 8);
                    z.write(v);
                }
            }
            z.close();
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(size);
            d.writeInt(size);
            d.write(new byte[]{8, 2, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** A DFU package: manifest.json naming an init packet and an application image (bytes seeded by the version). */
    static byte[] firmwareZip(String version) {
        try {
            Random random = new Random(version.hashCode());
            byte[] dat = new byte[64];
            byte[] bin = new byte[16 * 1024];
            random.nextBytes(dat);
            random.nextBytes(bin);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            entry(zip, "manifest.json", ("{\"manifest\":{\"application\":{\"bin_file\":\"app.bin\",\"dat_file\":\"app.dat\"}},"
                    + "\"version\":\"" + version + "\"}").getBytes(StandardCharsets.UTF_8));
            entry(zip, "app.dat", dat);
            entry(zip, "app.bin", bin);
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void entry(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }
}
