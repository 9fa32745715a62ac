// Build step run by Maven (exec-maven-plugin) before compiling, JDK only:
// 1. unpacks each AAR's classes.jar and libs/*.jar onto the class path (target/classes, target/test-classes),
// 2. rewrites each AAR's res/ so that Debian's aapt v1 (API 29 framework) accepts it,
// 3. links the app's and the libraries' resources with aapt into target/resources.ap_ and compiles the R classes,
// 4. writes com/android/tools/test_config.properties for Robolectric.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

public class Prepare {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Set once by main and read by linkResources, so main must assign them before any other method
     * here runs. base is the project directory from args[0], and target is its target folder.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        List<Path> aars = list(target.resolve("aars"));
        Path stamp = target.resolve("prepare.stamp");
        // True on the first run, when no stamp exists, or when any file under aars or test-aars is
        // newer than the stamp. The short-circuit also keeps newer from reading a stamp that does
        // not exist.
        boolean libs = !Files.exists(stamp) || newer(target.resolve("aars"), stamp)
                || newer(target.resolve("test-aars"), stamp);
        if (libs) {
            for (Path aar : aars) unpackClasses(aar, classes);
            for (Path aar : list(target.resolve("test-aars"))) unpackClasses(aar, testClasses);
        }
        Path resApk = target.resolve("resources.ap_");
        // Relinking also follows a change to the app's res, manifest or assets. When libs is true,
        // the check stops before newer is called without a stamp. Only aars, not test-aars, feed
        // the resource link.
        if (libs || newer(base.resolve("src/main/res"), stamp)
                || newer(base.resolve("src/main/AndroidManifest.xml"), stamp)
                || newer(base.resolve("src/main/assets"), stamp)) {
            linkResources(aars, resApk, classes);
        }
        // The config is written on every run, whether or not anything was relinked.
        Path config = target.resolve("generated-test-resources/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + resApk + "\n"
                + "android_custom_package=com.ixlerex.neo\n");
        // Touched last, so if any step above throws, the stamp keeps its old time or stays absent,
        // and the same inputs still count as changed on the next run.
        Files.writeString(stamp, "");
    }

    /**
     * Returns only .aar files, in sorted path order, so unpacking and the aapt -S list run in the
     * same order on every build. A missing directory gives an empty list.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    /**
     * Walks p itself and everything below it, and stops at the first entry newer than the stamp. A
     * missing p counts as unchanged and an unreadable time as changed. The stamp must exist, or
     * reading its time throws.
     */
    static boolean newer(Path p, Path stamp) throws IOException {
        if (!Files.exists(p)) return false;
        long t = Files.getLastModifiedTime(stamp).toMillis();
        try (Stream<Path> s = Files.walk(p)) {
            return s.anyMatch(f -> {
                try { return Files.getLastModifiedTime(f).toMillis() > t; } catch (IOException e) { return true; }
            });
        }
    }

    /**
     * Each nested jar is read straight from the AAR through a ZipInputStream, without being
     * extracted first. A file with the same name overwrites an earlier one, so across the sorted
     * AARs the last one wins.
     */
    static void unpackClasses(Path aar, Path out) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            String cn = c.getName();
                            // Directories, module descriptors, multi-release variants and .SF/.RSA
                            // signature files are skipped, so only base-version files land in out.
                            if (c.isDirectory() || cn.endsWith("module-info.class") || cn.startsWith("META-INF/versions/")
                                    || cn.endsWith(".SF") || cn.endsWith(".RSA")) continue;
                            Path dest = out.resolve(cn);
                            Files.createDirectories(dest.getParent());
                            // Copies just the current entry, since the stream reports its end at
                            // the entry boundary. Copying does not close the stream, so the loop
                            // can go on to the next entry.
                            Files.copy(jar, dest, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
    }

    // ---- resources ----

    static final Pattern QUALIFIED_VERSION = Pattern.compile("-v(\\d+)(?=$|-)");
    /**
     * Catches only macros whose body is plain text with no child element.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    /**
     * Matches an id written as a self-closing tag or with a body that is only whitespace.
     */
    static final Pattern ID = Pattern.compile("<id name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * Matches a dimen whose value ends in %, for example 50%.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>");
    static final Pattern STYLEABLE = Pattern.compile("(?s)<declare-styleable\\b.*?</declare-styleable>");
    /**
     * Group 2 is the attribute name after android:, groups 1 and 3 are the rest of the tag around
     * name, and group 4 is the closing /> or >.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\b([^>]*?)\\bname=\"android:([A-Za-z_]+)\"([^>]*?)(/>|>)");
    /**
     * Includes the leading whitespace, so a dropped item leaves no blank gap. The body ends at the
     * first </item>.
     */
    static final Pattern STYLE_ITEM = Pattern.compile("(?s)\\s*<item name=\"android:([A-Za-z_]+)\"[^>]*?(/>|>.*?</item>)");
    static final Pattern XML_ATTR = Pattern.compile("\\s+android:([A-Za-z_]+)=\"[^\"]*\"");

    static void linkResources(List<Path> aars, Path resApk, Path classes) throws Exception {
        // Names in this set keep their android: prefix in the rewrites, and every other android:
        // attribute is renamed or dropped.
        Set<String> known = frameworkAttrs();
        Path resRoot = target.resolve("aar-res");
        // Cleared first, so resources from an AAR that is no longer present are never linked.
        deleteTree(resRoot);
        Map<String, String> macros = new HashMap<>();
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        // first pass: extract, collect macros and packages
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = resRoot.resolve(name).resolve("res");
            boolean any = false;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("AndroidManifest.xml")) {
                        String m = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                        if (pm.find()) packages.add(pm.group(1));
                    }
                    if (!n.startsWith("res/") || e.isDirectory()) continue;
                    // Only entries exactly one folder deep, like res/values/values.xml, are kept.
                    // Files under res/ at any other depth are skipped.
                    String[] parts = n.split("/");
                    if (parts.length != 3) continue;
                    Matcher v = QUALIFIED_VERSION.matcher(parts[1]);
                    // A folder like values-v31 is dropped because 31 is above 29, while
                    // drawable-night-v26 is copied. The lookahead rejects digits followed by
                    // anything other than a dash or the end.
                    if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                    Path dest = res.resolve(parts[1]).resolve(parts[2]);
                    Files.createDirectories(dest.getParent());
                    Files.copy(zip.getInputStream(e), dest, StandardCopyOption.REPLACE_EXISTING);
                    // Only an AAR that contributed at least one file is later passed to aapt with
                    // -S.
                    any = true;
                    if (n.endsWith(".xml") && parts[1].startsWith("values")) {
                        // Macros from all AARs go into one map before any rewriting, so a file can
                        // inline a macro defined in another AAR. A repeated name keeps the value
                        // from the later AAR.
                        Matcher mm = MACRO.matcher(Files.readString(dest));
                        while (mm.find()) macros.put(mm.group(1), mm.group(2).trim());
                    }
                }
            }
            if (any) resDirs.add(res);
        }
        // The app's package, also written as android_custom_package below, is kept out of
        // --extra-packages.
        packages.remove("com.ixlerex.neo");
        // second pass: rewrite
        for (Path res : resDirs) {
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    boolean values = f.getParent().getFileName().toString().startsWith("values");
                    String x = Files.readString(f), y = rewrite(x, values, macros, known);
                    // A file is written back only when rewrite changed it.
                    if (!x.equals(y)) Files.writeString(f, y);
                }
            }
        }
        Path gen = target.resolve("generated-sources/r");
        // Wiped so that R classes from a package no longer linked are not compiled again.
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // With --extra-packages, aapt also writes an R class for each library package. The names
        // are joined with colons, for example a:b for two packages.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        cmd.addAll(List.of("-J", gen.toString(), "-F", resApk.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt output goes to this process's console, and a non-zero exit stops the build before
        // any R class is compiled.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // strip javadoc from R.java, then compile the R classes
        List<File> sources = new ArrayList<>();
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path f : s.filter(q -> q.toString().endsWith(".java")).collect(Collectors.toList())) {
                Files.writeString(f, Files.readString(f).replaceAll("(?s)/\\*\\*.*?\\*/", ""));
                sources.add(f.toFile());
            }
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            // The R classes go to target/classes beside the unpacked library classes.
            // -implicit:none keeps javac from writing classes for sources it only reaches by
            // reference.
            boolean ok = javac.getTask(null, fm, null, List.of("-d", classes.toString(), "-nowarn", "-implicit:none"),
                    null, fm.getJavaFileObjectsFromFiles(sources)).call();
            if (!ok) throw new IllegalStateException("javac failed on R");
        }
    }

    static String rewrite(String x, boolean values, Map<String, String> macros, Set<String> known) {
        // Inlines a macro only where the reference ends a quoted value or is an element's whole
        // text. With m mapped to 12dp, value="@macro/m" becomes value="12dp".
        for (Map.Entry<String, String> m : macros.entrySet()) x = x.replace("@macro/" + m.getKey() + "\"", m.getValue() + "\"")
                .replace(">@macro/" + m.getKey() + "<", ">" + m.getValue() + "<");
        if (values) {
            // Definitions are dropped only after the references in this same file have been
            // inlined.
            x = MACRO.matcher(x).replaceAll("");
            x = ID.matcher(x).replaceAll("<item type=\"id\" name=\"$1\"/>");
            // For example, <dimen name="half">50%</dimen> becomes an item of type dimen with
            // format fraction and the same 50% text.
            x = FRACTION_DIMEN.matcher(x).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            Matcher st = STYLEABLE.matcher(x);
            StringBuilder sb = new StringBuilder();
            while (st.find()) {
                // Only attributes inside declare-styleable blocks are touched here. A known
                // android: attribute loses its format and keeps its name. An unknown one, say
                // android:foo, becomes android_foo with a format listing every type.
                Matcher a = ANDROID_ATTR.matcher(st.group());
                StringBuilder sa = new StringBuilder();
                while (a.find()) {
                    String attr = a.group(2);
                    String rest = (a.group(1) + a.group(3)).replaceAll("\\s*format=\"[^\"]*\"", "");
                    String rep = known.contains(attr) ? "<attr name=\"android:" + attr + "\"" + rest + a.group(4)
                            : "<attr name=\"android_" + attr + "\" format=\"reference|string|integer|float|boolean|color|dimension|fraction|enum|flags\"" + rest + a.group(4);
                    // quoteReplacement keeps dollar signs and backslashes in the tag text from
                    // being read as group references.
                    a.appendReplacement(sa, Matcher.quoteReplacement(rep));
                }
                a.appendTail(sa);
                st.appendReplacement(sb, Matcher.quoteReplacement(sa.toString()));
            }
            st.appendTail(sb);
            x = sb.toString();
            // Style items that set an unknown android: attribute are then removed whole.
            x = replaceUnknown(STYLE_ITEM, x, known);
        } else {
            // @+id declares the id when nothing else does, so a layout can refer to ids that no
            // values file lists.
            x = x.replace("\"@id/", "\"@+id/");
            // Outside values folders, unknown android: attributes are stripped, so android:foo="1"
            // vanishes when foo is not known.
            x = replaceUnknown(XML_ATTR, x, known);
        }
        return x;
    }

    /**
     * Group 1 of p must be the attribute name. A known match is put back verbatim, and an unknown
     * one is replaced by nothing.
     */
    static String replaceUnknown(Pattern p, String x, Set<String> known) {
        Matcher m = p.matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, known.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb);
        return sb.toString();
    }

    static Set<String> frameworkAttrs() throws Exception {
        // stderr is merged into the output that is scanned for attribute names.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Set<String> out = new HashSet<>();
        Matcher m = Pattern.compile("android:attr/([A-Za-z_]+)").matcher(new String(p.getInputStream().readAllBytes()));
        while (m.find()) out.add(m.group(1));
        // The output is read to its end before waiting, so the process cannot stall on a full
        // pipe. Its exit code is not checked, so after a failure the set holds whatever names were
        // printed.
        p.waitFor();
        return out;
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // The reverse sort puts every child before its parent, so each directory is empty by
            // the time it is deleted. The root is deleted too.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
