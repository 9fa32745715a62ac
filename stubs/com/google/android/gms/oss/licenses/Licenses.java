// Part of the stand-in for com.google.android.gms:play-services-oss-licenses (not served here):
// reads the app's licences list from the raw resources the licences build step writes,
// third_party_license_metadata ("offset:length name" per line) and third_party_licenses (the texts).
package com.google.android.gms.oss.licenses;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the metadata resource into entries, skipping lines without a colon past the first
 * character or a space after it, and cuts a text out of the licences resource by byte offset and
 * length, clamped to its size; a missing resource gives an empty list or text.
 */
final class Licenses {
    /** One entry: name, offset and length of its text in third_party_licenses. */
    static final class Entry {
        final String name;
        final long offset;
        final int length;

        Entry(String name, long offset, int length) {
            this.name = name;
            this.offset = offset;
            this.length = length;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private Licenses() {
    }

    static List<Entry> list(Context context) {
        List<Entry> entries = new ArrayList<>();
        String metadata = read(context, "third_party_license_metadata");
        if (metadata == null) return entries;
        for (String line : metadata.split("\n")) {
            int colon = line.indexOf(':');
            int space = line.indexOf(' ', colon + 1);
            if (colon <= 0 || space <= colon) continue;
            entries.add(new Entry(line.substring(space + 1).trim(), Long.parseLong(line.substring(0, colon)),
                    Integer.parseInt(line.substring(colon + 1, space))));
        }
        return entries;
    }

    static String text(Context context, long offset, int length) {
        String all = read(context, "third_party_licenses");
        if (all == null) return "";
        byte[] bytes = all.getBytes(StandardCharsets.UTF_8);
        int start = (int) Math.min(offset, bytes.length);
        return new String(bytes, start, Math.min(length, bytes.length - start), StandardCharsets.UTF_8);
    }

    private static String read(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "raw", context.getPackageName());
        if (id == 0) return null;
        try (InputStream in = resources.openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
