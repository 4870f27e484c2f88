/*
 * Unpacks the library archives, rewrites their resources, compiles resources with aapt and writes
 * the test config, in three stages that run in order within main. The first stage runs only when
 * the stamp differs from the current AAR lists or a class folder is missing. The aapt stage runs
 * after such a fresh unpack, or when R.txt is missing or older than the app's resources. The
 * config and the stamp are written on every run. The stamp is written last, so a run that throws
 * earlier does not record the new lists.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper (JDK only), run by Maven in generate-sources:
 * unpacks the AARs listed by dependency:build-classpath, puts their classes on the class path
 * (main AARs into target/classes, test-only ones into target/test-classes), rewrites their res/
 * so that Debian's aapt (v1) accepts them, runs aapt over the app's and the AARs' res, writes each
 * library's R from its own R.txt names with the app's values, and the Robolectric test config.
 * Arguments: basedir targetdir framework-res.apk
 */
public class AarPrep {
    /**
     * Only main reads these; every helper gets its paths as arguments.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = Paths.get(args[1]);
        String framework = args[2];
        List<String> mainAars = readList(target.resolve("aars-main.txt"));
        List<String> testAars = new ArrayList<>(readList(target.resolve("aars-test.txt")));
        // A library on both lists is unpacked once, into the main classes, and not again into
        // test-classes.
        testAars.removeAll(mainAars);

        Path unpacked = target.resolve("aars");
        Path stamp = target.resolve("aars.stamp");
        String listing = String.join("\n", mainAars) + "\n--\n" + String.join("\n", testAars);
        // The androidx checks force a redo when a class folder was cleaned although the stamp
        // still matches; test-classes is checked only when test-only AARs exist, since nothing
        // else is unpacked there.
        boolean fresh = !Files.exists(stamp) || !Files.readString(stamp).equals(listing)
                || !Files.isDirectory(target.resolve("classes/androidx"))
                || (!testAars.isEmpty() && !Files.isDirectory(target.resolve("test-classes/androidx")));
        List<Path> libs = new ArrayList<>();
        // Only main AARs count here, and the list is built even when nothing is unpacked, because
        // the aapt stage reads folders left by an earlier run. The folder name drops .aar as
        // unpackAar does, e.g. core-1.9.0.aar gives aars/core-1.9.0.
        for (String aar : mainAars) libs.add(unpacked.resolve(Paths.get(aar).getFileName().toString().replace(".aar", "")));
        if (fresh) {
            // All three trees are wiped first because extractJar never replaces an existing class
            // file, so leftovers would win over the new jars.
            deleteTree(unpacked);
            Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
            deleteTree(classes);
            deleteTree(testClasses);
            for (String aar : mainAars) unpackAar(Paths.get(aar), unpacked, classes);
            for (String aar : testAars) unpackAar(Paths.get(aar), unpacked, testClasses);
            // The rewrites edit the unpacked files in place, so they run only right after a fresh
            // unpack.
            rewriteResources(libs);
        }

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res");
        Path gen = target.resolve("generated-sources/aapt");
        Path symbols = target.resolve("aapt");
        Path apk = target.resolve("resources.ap_");
        // Library resources are not timed here; a fresh unpack forces the aapt run anyway.
        long newest = Math.max(newestIn(appRes), Files.getLastModifiedTime(manifest).toMillis());
        Path rtxt = symbols.resolve("R.txt");
        if (fresh || !Files.exists(rtxt) || Files.getLastModifiedTime(rtxt).toMillis() < newest) {
            deleteTree(gen);
            Files.createDirectories(gen);
            Files.createDirectories(symbols);
            // -m puts R.java in a folder matching the manifest's package under gen, and the R.txt
            // in symbols is what writeLibraryR reads.
            List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                    "--output-text-symbols", symbols.toString(), "-J", gen.toString(), "-M", manifest.toString(),
                    "-I", framework, "-F", apk.toString()));
            if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
            for (Path lib : libs) {
                Path res = lib.resolve("res");
                if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
            }
            Path assets = base.resolve("src/main/assets");
            if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
            // aapt's messages go straight to the build output; a non-zero exit stops the build
            // before any library R is written.
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
            writeLibraryR(libs, rtxt, gen);
        }

        // This is written after the fresh branch that deletes test-classes, so that deletion
        // cannot remove it; com/android/tools/test_config.properties is the resource Robolectric
        // loads its config from.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + apk + "\n"
                + "android_merged_manifest=" + manifest + "\n"
                + "android_merged_assets=" + base.resolve("src/main/assets") + "\n"
                + "android_custom_package=ru.renrilin.gscp\n");
        Files.writeString(stamp, listing);
    }

    static List<String> readList(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        List<String> out = new ArrayList<>();
        // Each list file holds one class path with entries joined by the platform separator; a
        // missing file gives an empty list and blank pieces are dropped.
        for (String s : Files.readString(file).trim().split(File.pathSeparator)) if (!s.isBlank()) out.add(s.trim());
        return out;
    }

    static void unpackAar(Path aar, Path unpacked, Path classesDir) throws IOException {
        Path dir = unpacked.resolve(aar.getFileName().toString().replace(".aar", ""));
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                String n = e.getName();
                // Only jars, classes.jar and those under libs/, are expanded into classesDir;
                // res/, R.txt and the manifest go into the AAR's own folder, and all other entries
                // are skipped.
                if (n.endsWith(".jar") && (n.equals("classes.jar") || n.startsWith("libs/"))) {
                    // The nested jar is read from the outer stream's current entry; the wrapper's
                    // empty close keeps the outer stream open if the inner one is closed, so the
                    // loop can go on to the next entry.
                    extractJar(new ZipInputStream(new FilterInputStream(zin) { public void close() {} }), classesDir);
                } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    Path out = dir.resolve(n);
                    Files.createDirectories(out.getParent());
                    // The copy stops at the end of the current entry, where ZipInputStream reports
                    // end of stream.
                    Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void extractJar(ZipInputStream jar, Path classesDir) throws IOException {
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            // Module descriptors, multi-release copies, signature files and the jar manifest are
            // skipped; every jar has its own manifest, and signature files would not match a
            // folder that mixes classes from many jars.
            if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")
                    || n.matches("META-INF/[^/]*\\.(SF|RSA|DSA|EC)") || n.equals("META-INF/MANIFEST.MF")) continue;
            Path out = classesDir.resolve(n);
            // Without this check Files.copy would throw on an existing file; AARs are unpacked in
            // list order, main ones before test ones.
            if (Files.exists(out)) continue; // first copy wins
            Files.createDirectories(out.getParent());
            Files.copy(jar, out);
        }
    }

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
    /**
     * Finds an API level qualifier in a folder name, e.g. values-v31 gives 31.
     */
    static final Pattern VERSION = Pattern.compile("-v(\\d+)(-|$)");

    /** The rewrites that aapt v1 and Debian's framework-res (API 29) need. */
    static void rewriteResources(List<Path> libs) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> xmls = new ArrayList<>();
        for (Path lib : libs) {
            Path res = lib.resolve("res");
            if (!Files.isDirectory(res)) continue;
            try (DirectoryStream<Path> folders = Files.newDirectoryStream(res)) {
                for (Path folder : folders) {
                    Matcher m = VERSION.matcher(folder.getFileName().toString());
                    // A folder for a level above 29, e.g. values-v31, is deleted before its files
                    // are read.
                    if (m.find() && Integer.parseInt(m.group(1)) > 29) { deleteTree(folder); continue; }
                    try (DirectoryStream<Path> files = Files.newDirectoryStream(folder, "*.xml")) {
                        for (Path f : files) {
                            xmls.add(f);
                            Matcher mm = MACRO.matcher(Files.readString(f));
                            while (mm.find()) macros.put(mm.group(1), mm.group(2).trim());
                        }
                    }
                }
            }
        }
        // Each rewrite below is applied as plain text to every gathered XML file.
        for (Path f : xmls) {
            String s = Files.readString(f), o = s;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            s = MACRO.matcher(s).replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet()) s = s.replace("@macro/" + e.getKey(), e.getValue());
            // lStar is an attribute of newer frameworks than API 29, so its uses and declarations
            // are dropped.
            s = s.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
            s = s.replaceAll("<attr\\s+name=\"android:lStar\"\\s*/>", "");
            if (values) {
                // Values files get the generic item form, e.g. <id name="a"/> becomes <item
                // type="id" name="a"/>.
                s = s.replaceAll("<id\\s+name=", "<item type=\"id\" name=").replace("</id>", "</item>");
                // A percentage dimen becomes a fraction item, e.g. <dimen name="w">50%</dimen>
                // becomes <item type="dimen" format="fraction" name="w">50%</item>.
                s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                // Drops format from android: attribute declarations whether it comes after or
                // before name, e.g. <attr name="android:x" format="color"/> becomes <attr
                // name="android:x"/>.
                s = s.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
            } else {
                // In layouts and other files, @+id/ declares the id where a plain @id/ reference
                // would need it defined elsewhere.
                s = s.replace("\"@id/", "\"@+id/");
            }
            // Unchanged files are not rewritten, so their timestamps stay.
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    /**
     * Splits an R.txt line into kind, type, name and value, e.g. "int[] styleable View {
     * 0x7f010001 }" gives int[], styleable, View and the braced list.
     */
    static final Pattern SYMBOL = Pattern.compile("(int(?:\\[\\])?) (\\w+) (\\w+) (.*)");

    /** Each library's R: its own names, the app's values (non-final fields). */
    static void writeLibraryR(List<Path> libs, Path appRtxt, Path gen) throws IOException {
        Map<String, String> app = new HashMap<>();
        for (String line : Files.readAllLines(appRtxt)) {
            Matcher m = SYMBOL.matcher(line);
            if (m.matches()) app.put(m.group(2) + " " + m.group(3), m.group(4));
        }
        // Starts with the app's own package, so a library sharing it gets no second R; a package
        // already written by an earlier library is skipped too.
        Set<String> done = new HashSet<>(Set.of("ru.renrilin.gscp"));
        for (Path lib : libs) {
            Path rtxt = lib.resolve("R.txt"), mf = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || !Files.exists(mf)) continue;
            Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(mf));
            if (!pm.find() || !done.add(pm.group(1))) continue;
            String pkg = pm.group(1);
            // Sorted by type name, so the nested classes come out in a stable order.
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : Files.readAllLines(rtxt)) {
                Matcher m = SYMBOL.matcher(line);
                if (!m.matches()) continue;
                // A type and name the app's R.txt has take the app's value, so library code sees
                // the ids aapt gave the merged resources; others keep the library's own value.
                String value = app.getOrDefault(m.group(2) + " " + m.group(3), m.group(4));
                // An array value becomes an array creation, e.g. { 0x7f010001 } becomes new int[]
                // { 0x7f010001 }.
                if (m.group(1).equals("int[]")) value = "new int[] " + value;
                types.computeIfAbsent(m.group(2), k -> new StringBuilder())
                        .append("    public static ").append(m.group(1)).append(' ').append(m.group(3))
                        .append(" = ").append(value).append(";\n");
            }
            StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet())
                src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            src.append("}\n");
            // The file's path follows the package, e.g. a.b gives gen/a/b/R.java.
            Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, src.toString());
        }
    }

    static long newestIn(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return 0;
        try (var s = Files.walk(dir)) {
            // The walk includes the folder itself and everything below it; a missing folder gives
            // 0, so only the manifest's time counts.
            long newest = Files.getLastModifiedTime(dir).toMillis();
            for (Path p : (Iterable<Path>) s::iterator) newest = Math.max(newest, Files.getLastModifiedTime(p).toMillis());
            return newest;
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var s = Files.walk(p)) {
            // Reverse order puts each path before its parent, so every folder is already empty
            // when its own delete comes.
            s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
        }
    }
}
