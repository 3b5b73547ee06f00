// Build step (generate-sources): links the sources that are in the build into target/src-main,
// unpacks the AAR dependencies (classes into target/classes or target/test-classes, res for aapt),
// rewrites resources for Debian's aapt v10, builds the framework-extras package of SDK 35 resources
// that framework-res.apk (API 29) lacks, runs aapt, and writes R.java for the app and each library.
// Usage: java tools/Android.java <basedir> <android-all.jar> <excluded sources>
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * All methods are static and share base and target, which only main assigns, so main has to run
 * before any helper is called; the steps then run strictly in sequence within one process.
 */
public class Android {
    static Path base, target;
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String APP_PACKAGE = "com.basmo.BibleChat";
    static final String[] CODE_PACKAGES = {"com.veldenex.bibleChat"};

    /**
     * Call order matters: unpackAars fills resDirs and libRTxt, and frameworkExtras must produce
     * its apk before the aapt command can use it. writeRs comes last because it reads the R.txt
     * that aapt writes through --output-text-symbols. A missing third argument means nothing is
     * excluded.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        linkSources(args.length > 2 ? args[2] : "");
        List<Path> resDirs = new ArrayList<>();
        // A TreeMap, so library R classes are written in package-name order.
        Map<String, Path> libRTxt = new TreeMap<>();
        unpackAars(resDirs, libRTxt);
        Path extras = frameworkExtras(Paths.get(args[1]));
        Path appRes = rewriteRes(base.resolve("src/main/res"), target.resolve("android/res/app"));
        // The second -I adds the generated extras package on top of framework-res.apk, so android:
        // resources that exist only in newer SDKs still resolve. --auto-add-overlay lets the
        // library -S folders added below bring in new resources instead of failing on them.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
            "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK, "-I", extras.toString(), "-S", appRes.toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        Path rOut = target.resolve("generated-sources/r");
        // rOut is emptied first, so an R.java left from an earlier run under a package that is no
        // longer generated does not linger.
        deleteTree(rOut);
        Files.createDirectories(rOut);
        // --output-text-symbols writes target/android/R.txt, which writeRs reads back to get the
        // final ids.
        cmd.addAll(List.of("-J", rOut.toString(), "-F", target.resolve("android/resources.ap_").toString(),
            "--min-sdk-version", "24", "--target-sdk-version", "34", "--output-text-symbols", target.resolve("android").toString()));
        run(cmd);
        writeRs(rOut, libRTxt, appRes);
    }

    /**
     * Merges stderr into stdout and prints every line except those starting with "ResourceType W".
     * A non-zero exit throws with at most the first four words, e.g. "failed: aapt package -f -m".
     */
    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            // The output is read to the end before waitFor, so the child cannot stall on a full
            // pipe.
            for (String l; (l = r.readLine()) != null; ) if (!l.startsWith("ResourceType W")) System.out.println(l);
        }
        if (p.waitFor() != 0) throw new RuntimeException("failed: " + String.join(" ", cmd.subList(0, Math.min(cmd.size(), 4))));
    }

    static void deleteTree(Path p) throws IOException {
        // With NOFOLLOW_LINKS, a symlink itself counts as existing. Files.walk does not follow
        // links, so the links made by linkSources are deleted rather than the files they point to.
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        // Reverse order visits children before their parents, so each directory is already empty
        // when it is deleted.
        try (Stream<Path> s = Files.walk(p)) { for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f); }
    }

    // The sources in the build: every .kt/.java under src/main/java and stubs, less the excluded list
    // (an entry ending with / is a folder; an entry starting with ! takes a file or folder back in).
    static void linkSources(String excludedList) throws IOException {
        // Splitting on whitespace leaves an empty first token when there is leading space; the
        // filter drops it.
        List<String> excluded = Arrays.stream(excludedList.split("\\s+")).filter(s -> !s.isEmpty()).collect(Collectors.toList());
        Path out = target.resolve("src-main");
        deleteTree(out);
        int n = 0;
        for (String root : new String[]{"src/main/java", "stubs"}) {
            Path r = base.resolve(root);
            if (!Files.isDirectory(r)) continue;
            try (Stream<Path> s = Files.walk(r)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    // Backslashes are turned into slashes so that entries written with / also
                    // match on Windows paths.
                    String rel = r.relativize(f).toString().replace('\\', '/');
                    if (!rel.endsWith(".kt") && !rel.endsWith(".java")) continue;
                    // Example with the list "ui/ !ui/Keep.kt": "ui/A.kt" matches "ui/" and no !
                    // entry, so it is skipped. "ui/Keep.kt" matches "!ui/Keep.kt", so it stays in
                    // the build.
                    if (excluded.stream().anyMatch(e -> matches(e, rel)) && excluded.stream().noneMatch(e -> e.startsWith("!") && matches(e.substring(1), rel))) continue;
                    // Each root gets its own folder ("src/main/java" becomes "src_main_java"), so
                    // the same relative path under both roots never collides.
                    Path l = out.resolve(root.replace('/', '_')).resolve(rel);
                    Files.createDirectories(l.getParent());
                    // The link points at the real file, so edits show up without rerunning; added
                    // or removed files need a rerun.
                    Files.createSymbolicLink(l, f);
                    n++;
                }
            }
        }
        System.out.println("[android] " + n + " source files in the build");
    }

    /**
     * An entry ending in / matches as a prefix: "ui/" matches "ui/Main.kt" and "ui/x/Y.kt" but not
     * "uix/A.kt". Any other entry must equal the path exactly.
     */
    static boolean matches(String entry, String rel) {
        return entry.endsWith("/") ? rel.startsWith(entry) : rel.equals(entry);
    }

    // AAR classes into target/classes (test-only AARs into target/test-classes); res, R.txt and package kept for aapt.
    static void unpackAars(List<Path> resDirs, Map<String, Path> libRTxt) throws Exception {
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        deleteTree(classes); deleteTree(testClasses); // no stale Hilt aggregates or sentinels survive a rebuild
        Set<String> mainAars = new HashSet<>();
        Path mainDir = target.resolve("aars/main"), testDir = target.resolve("aars/test");
        // Only aars/test is listed. An AAR counts as main when a file with the same name also
        // exists in aars/main; otherwise its jars go to test-classes.
        if (Files.isDirectory(mainDir)) try (Stream<Path> s = Files.list(mainDir)) { s.forEach(p -> mainAars.add(p.getFileName().toString())); }
        List<Path> aars = new ArrayList<>();
        try (Stream<Path> s = Files.list(testDir)) { s.sorted().forEach(aars::add); }
        for (Path aar : aars) {
            String name = aar.getFileName().toString();
            boolean main = mainAars.contains(name);
            // The library folder is the AAR file name without .aar, e.g. core-1.0.aar becomes
            // target/android/aar/core-1.0.
            Path lib = target.resolve("android/aar").resolve(name.replaceAll("\\.aar$", ""));
            try (ZipFile z = new ZipFile(aar.toFile())) {
                Path res = lib.resolve("res");
                // If the library folder already exists from an earlier run, res, R.txt and the
                // manifest are not extracted again. Jars are still extracted every time, because
                // both class folders were wiped above.
                boolean unpacked = Files.isDirectory(lib);
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // Only classes.jar and jars under libs/ supply classes; every other entry
                    // outside res/, R.txt and the manifest is ignored.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = z.getInputStream(e)) { extractJar(in, main ? classes : testClasses); }
                    } else if (!unpacked && (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml"))) {
                        Path o = lib.resolve(n);
                        Files.createDirectories(o.getParent());
                        try (InputStream in = z.getInputStream(e)) { Files.copy(in, o, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
                // res-aapt is built only on first unpack; later runs reuse the existing folder
                // through the check below.
                if (!unpacked && Files.isDirectory(res)) rewriteRes(res, lib.resolve("res-aapt"));
            }
            if (Files.isDirectory(lib.resolve("res-aapt"))) resDirs.add(lib.resolve("res-aapt"));
            Path rtxt = lib.resolve("R.txt");
            // An absent or empty R.txt gives the library no R class of its own.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(lib.resolve("AndroidManifest.xml")));
                // The package comes from the first package="…" in the manifest. merge keeps the
                // first path, so when two AARs share a package, the one earlier in file-name order
                // wins.
                if (m.find()) libRTxt.merge(m.group(1), rtxt, (a, b) -> a);
            }
        }
    }

    static void extractJar(InputStream in, Path out) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // Multi-release, module-info, manifest and signature entries are skipped, so per-jar
            // metadata from many jars is not merged into the one shared folder.
            if (e.isDirectory() || n.startsWith("META-INF/versions/") || n.endsWith("module-info.class") || n.equals("META-INF/MANIFEST.MF")
                || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
            Path o = out.resolve(n);
            Files.createDirectories(o.getParent());
            // Copying from z reads only the current entry. A class already extracted from another
            // jar is overwritten, so the later jar wins.
            Files.copy(z, o, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // aapt v10 can't read some newer resource syntax: rewrite a copy of a res folder.
    static Map<String, String> macros = new HashMap<>();
    static Path rewriteRes(Path res, Path out) throws IOException {
        // The output is rebuilt on every call, so files removed from res do not linger.
        deleteTree(out);
        Files.createDirectories(out);
        // A missing res folder still yields an empty, existing output folder that main can pass to
        // -S.
        if (!Files.isDirectory(res)) return out;
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        // This is a separate first pass because a file may use a macro defined in a file that is
        // walked later.
        for (Path f : files) { // collect macros first
            if (!f.getParent().getFileName().toString().startsWith("values") || !f.toString().endsWith(".xml")) continue;
            Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String dir = f.getParent().getFileName().toString();
            // Qualifiers are kept: "navigation-v26" becomes "xml-v26". The @navigation/ references
            // below are rewritten to match.
            String outDir = dir.startsWith("navigation") ? dir.replaceFirst("navigation", "xml") : dir;
            Path o = out.resolve(outDir).resolve(f.getFileName());
            Files.createDirectories(o.getParent());
            // Files that are not XML, such as images, are copied unchanged.
            if (!f.toString().endsWith(".xml")) { Files.copy(f, o); continue; }
            String s = Files.readString(f);
            s = s.replace("@navigation/", "@xml/");
            if (dir.startsWith("values")) {
                // Both <id name="x"/> and <id name="x"></id> become <item type="id" name="x"/>.
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
                // A dimen ending in % becomes a fraction: <dimen name="w">50%</dimen> becomes
                // <item type="dimen" format="fraction" name="w">50%</item>.
                s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                Matcher m = Pattern.compile("<declare-styleable[\\s\\S]*?</declare-styleable>").matcher(s);
                StringBuilder b = new StringBuilder();
                // quoteReplacement keeps any $ or \ in the styleable text literal in the
                // replacement.
                while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(
                    stripFormats(m.group())));
                m.appendTail(b);
                s = b.toString();
            } else {
                // Outside values, a quoted "@id/x becomes "@+id/x, so aapt creates the id when
                // nothing else declares it.
                s = s.replace("\"@id/", "\"@+id/");
            }
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
            StringBuilder b = new StringBuilder();
            while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(b);
            Files.writeString(o, b.toString());
        }
        return out;
    }

    static String stripFormats(String styleable) {
        // Only <attr> tags whose name starts with android: lose their format attribute. <attr
        // name="android:text" format="string"/> becomes <attr name="android:text"/>, while the
        // library's own attrs keep their formats.
        Matcher m = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>").matcher(styleable);
        StringBuilder b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
        return m.appendTail(b).toString();
    }

    // SDK 35 public framework resources that API 29's framework-res.apk lacks, with their real ids.
    static Path frameworkExtras(Path androidAll) throws Exception {
        Path dir = target.resolve("android/framework-extras"), apk = target.resolve("android/framework-extras.apk");
        // The apk works as a cache: once it exists it is returned as is, so deleting it forces a
        // rebuild.
        if (Files.exists(apk)) return apk;
        Set<String> known = new HashSet<>();
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        // Each "spec resource 0x… android:type/name:" line in the dump adds a key such as
        // "attr/foo" to known.
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/(\\S+):").matcher(new String(p.getInputStream().readAllBytes()));
        while (m.find()) known.add(m.group(1) + "/" + m.group(2));
        p.waitFor();
        StringBuilder values = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        // With a null parent, android.R is looked up only in the android-all jar, never on the
        // tool's own classpath.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String type : new String[]{"attr", "id", "style", "string", "dimen", "color", "drawable", "integer", "bool"}) {
                for (java.lang.reflect.Field f : Class.forName("android.R$" + type, false, cl).getFields()) {
                    if (f.getType() != int.class) continue;
                    // Style field names use _ where resource names use a dot: Theme_Material_Light
                    // becomes Theme.Material.Light.
                    String name = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
                    int id = f.getInt(null);
                    // A resource is skipped if framework-res.apk already has it, if the top 16
                    // bits of its id are 0x01b7, or if its top byte is not the framework package
                    // 0x01.
                    if (known.contains(type + "/" + name) || (id >>> 16) == 0x01b7 || (id >>> 24) != 1) continue;
                    switch (type) {
                        // Values are placeholders; only the names and ids matter. Each attr gets a
                        // broad format list so that any kind of value assigned to it is accepted.
                        case "attr": values.append("<attr name=\"").append(name).append("\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n"); break;
                        case "id": values.append("<item type=\"id\" name=\"").append(name).append("\"/>\n"); break;
                        case "style": values.append("<style name=\"").append(name).append("\" parent=\"\"/>\n"); break;
                        case "string": values.append("<string name=\"").append(name).append("\">").append(name).append("</string>\n"); break;
                        case "dimen": values.append("<dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
                        case "color": values.append("<color name=\"").append(name).append("\">#00000000</color>\n"); break;
                        case "drawable": values.append("<item type=\"drawable\" name=\"").append(name).append("\">#00000000</item>\n"); break;
                        case "integer": values.append("<integer name=\"").append(name).append("\">0</integer>\n"); break;
                        case "bool": values.append("<bool name=\"").append(name).append("\">false</bool>\n"); break;
                    }
                    // The public entry pins each resource to its id from android.R: an attr foo
                    // with id 16843008 is written as id="0x01010100".
                    pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
                }
            }
        }
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/values.xml"), values + "</resources>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // -x builds with the framework package id rather than an app id, so the 0x01 ids pinned in
        // public.xml can be assigned.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(), "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    // R for each library package (its own symbols with the app's final ids), R.navigation, and R under the code's package.
    static void writeRs(Path rOut, Map<String, Path> libRTxt, Path appRes) throws IOException {
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(target.resolve("android/R.txt"))) {
            // The limit of 4 keeps an array value with spaces in one field. "int xml nav_main
            // 0x7f120000" maps the key "xml nav_main" to "0x7f120000".
            String[] c = line.split(" ", 4);
            ids.put(c[1] + " " + c[2], c[3]);
        }
        Path appR = rOut.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
        String app = Files.readString(appR);
        StringBuilder nav = new StringBuilder("    public static final class navigation {\n");
        Path navDir = base.resolve("src/main/res/navigation");
        if (Files.isDirectory(navDir)) try (Stream<Path> s = Files.list(navDir)) {
            for (Path f : s.sorted().collect(Collectors.toList())) {
                String n = f.getFileName().toString().replaceAll("\\.xml$", "");
                // Navigation files were compiled as xml resources, so each R.navigation entry
                // takes its id from the matching xml symbol.
                nav.append("        public static final int ").append(n).append("=").append(ids.get("xml " + n)).append(";\n");
            }
        }
        // The navigation class goes inside R's last closing brace. It is added even when it has no
        // entries.
        app = app.substring(0, app.lastIndexOf('}')) + nav + "    }\n}\n";
        Files.writeString(appR, app);
        // Each code package gets a copy of the app R with only the package line changed.
        for (String pkg : CODE_PACKAGES) write(rOut, pkg, app.replace("package " + APP_PACKAGE + ";", "package " + pkg + ";"));
        for (Map.Entry<String, Path> e : libRTxt.entrySet()) {
            // The app's own package is skipped because aapt already wrote its R.java.
            if (e.getKey().equals(APP_PACKAGE)) continue;
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : Files.readAllLines(e.getValue())) {
                String[] c = line.split(" ", 4);
                // Lines with fewer than four fields, or symbols missing from the app's R.txt, are
                // left out. A library R therefore holds only symbols that exist in the final
                // table, with the app's ids.
                if (c.length < 4 || !ids.containsKey(c[1] + " " + c[2])) continue;
                String v = ids.get(c[1] + " " + c[2]);
                // An int[] value such as "{ 0x1, 0x2 }" is written as "new int[]{ 0x1, 0x2 }"; the
                // TreeMap orders the nested classes by type name.
                types.computeIfAbsent(c[1], k -> new StringBuilder()).append("        public static final ").append(c[0]).append(" ").append(c[2])
                    .append(" = ").append(c[0].equals("int[]") ? "new int[]" + v : v).append(";\n");
            }
            StringBuilder b = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet())
                b.append("    public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("    }\n");
            write(rOut, e.getKey(), b.append("}\n").toString());
        }
    }

    static void write(Path rOut, String pkg, String src) throws IOException {
        // The file goes to the package's folder under rOut, and the call overwrites any R.java
        // already there.
        Path f = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, src);
    }
}
