/*
 * Prepares the inputs of a Java-only Android build: main copies the source tree minus the excluded
 * globs, wipes the generated directories, then unpacks every AAR found under target/aar-main and
 * target/aar-test, sending the classes of their inner jars into the matching classes directory.
 * Only main AARs add resource directories and manifest packages, and their XML is rewritten in
 * place by clean and fix before aapt reads it. aapt then runs twice: once for a framework stub
 * APK, then once for the app resources against the framework and that stub. The static paths are
 * set first in main, and every helper depends on them.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

/**
 * Build step run by Maven (generate-sources): copies the sources that are in the build (all of
 * src/main/java but the not-yet-built list) to target/build-src, unpacks the AARs that
 * maven-dependency-plugin copied (their classes into target/classes or target/test-classes; an AAR
 * built on the pre-AndroidX support library is first rewritten to AndroidX by Jetifier, as the
 * Android build does), cleans their resources for Debian's aapt 10 (API 29) and runs aapt to make R and the resource APK.
 * Usage: java -cp JETIFIER_JARS build/AarPrep.java BASEDIR "NOT_YET_BUILT_GLOBS"
 */
public class AarPrep {
    /**
     * base is the absolute project directory from the first argument and target is its target
     * subdirectory; only main sets them, and every helper resolves paths against them.
     */
    static Path base, target;

    /**
     * args[0] is required; args[1], the whitespace-separated skip globs, defaults to empty, so
     * every source file is copied.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        copySources(args.length > 1 ? args[1] : "");
        // Clearing these before unpacking keeps resources and R sources from an earlier run out of
        // this run's aapt inputs.
        for (String d : new String[]{"aar", "jetified", "generated-sources/aapt", "aapt"}) delete(target.resolve(d));
        // Only main AARs fill these lists; test AARs pass null, so their resources and packages
        // never reach aapt.
        List<String> packages = new ArrayList<>();
        List<String> resDirs = new ArrayList<>();
        unpackAll("aar-main", "classes", packages, resDirs);
        unpackAll("aar-test", "test-classes", null, null);
        Files.createDirectories(target.resolve("generated-sources/aapt"));
        Files.createDirectories(target.resolve("aapt"));
        String fw = "/usr/share/android-framework-res/framework-res.apk";
        // The stub APK must exist before the second run, which includes it with -I for reference
        // only.
        run(List.of("aapt", "package", "-f", "-x", "-M", base.resolve("src/framework-stub/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/framework-stub/res").toString(),
                "-F", target.resolve("aapt/framework-stub.apk").toString()));
        // -m with -J writes R sources into generated-sources/aapt under package directories;
        // --auto-add-overlay accepts resources that appear only in a later -S directory.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", fw,
                "-I", target.resolve("aapt/framework-stub.apk").toString(), "-S", base.resolve("src/main/res").toString()));
        // aapt gives precedence to the first -S directory that has a resource, so src/main/res
        // overrides the libraries, and earlier AARs in sorted file-name order override later ones.
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        // Each extra package gets its own R class; for example "a.b" and "c.d" are joined as
        // "a.b:c.d". An empty list leaves the option out.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        cmd.addAll(List.of("-J", target.resolve("generated-sources/aapt").toString(), "-F", target.resolve("aapt/resources.ap_").toString()));
        // run throws on a non-zero exit, so a resource error stops the whole step.
        run(cmd);
    }

    /** target/build-src: src/main/java less the files that are not yet built (globs relative to it). */
    static void copySources(String globs) throws IOException {
        Path src = base.resolve("src/main/java"), out = target.resolve("build-src");
        // Deleting first keeps files that are now skipped or were removed from src from surviving
        // a previous run.
        delete(out);
        List<PathMatcher> skip = new ArrayList<>();
        // trim and split on whitespace runs; a blank string gives [""], which isEmpty drops, so no
        // matcher exists and nothing is skipped.
        for (String g : globs.trim().split("\\s+")) if (!g.isEmpty()) skip.add(FileSystems.getDefault().getPathMatcher("glob:" + g));
        try (var files = Files.walk(src)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                if (!Files.isRegularFile(p)) continue;
                // Globs are matched against the path relative to src/main/java, such as
                // com/x/Foo.java, not against the absolute path.
                Path rel = src.relativize(p);
                if (skip.stream().anyMatch(m -> m.matches(rel))) continue;
                // Parent directories are made per file because Files.walk also yields directories,
                // which are skipped above; empty directories are therefore not copied.
                Files.createDirectories(out.resolve(rel).getParent());
                Files.copy(p, out.resolve(rel));
            }
        }
    }

    /**
     * Unpacks each AAR in target/<dir> into target/aar/<name> and extracts its jars into
     * target/<classes>; when packages is non-null it also collects the manifest package and cleans
     * res. A missing directory is a no-op.
     */
    static void unpackAll(String dir, String classes, List<String> packages, List<String> resDirs) throws Exception {
        Path in = target.resolve(dir);
        if (!Files.isDirectory(in)) return;
        List<Path> aars = new ArrayList<>();
        // Sorting makes the order fixed, which decides both which duplicate class entry wins (the
        // later AAR overwrites) and the -S order given to aapt.
        try (var s = Files.list(in)) { s.filter(p -> p.toString().endsWith(".aar")).sorted().forEach(aars::add); }
        for (Path aar : aars) {
            // Only a trailing ".aar" is cut, so core-1.2.0.aar unpacks into target/aar/core-1.2.0.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = target.resolve("aar").resolve(name);
            // out was computed from the original file name, so the jetified copy still unpacks
            // under that name.
            if (usesSupportLibrary(aar)) aar = jetify(aar);
            unzip(aar, out, e -> true);
            Path classesDir = target.resolve(classes);
            try (var s = Files.walk(out)) {
                // The walk finds classes.jar and any jars under libs/ alike; signature files and
                // the jar manifest are filtered out so no single library's signing data lands in
                // the shared classes directory.
                for (Path jar : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".jar"))::iterator)
                    unzip(jar, classesDir, e -> !e.matches("META-INF/.*\\.(SF|RSA|DSA|EC)") && !e.equals("META-INF/MANIFEST.MF"));
            }
            // Test AARs stop here, after their classes are extracted.
            if (packages == null) continue;
            Path manifest = out.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // getAttribute returns "" when package is absent; the next line drops that and any
                // duplicate.
                String pkg = parse(manifest).getDocumentElement().getAttribute("package");
                if (!pkg.isEmpty() && !packages.contains(pkg)) packages.add(pkg);
            }
            Path res = out.resolve("res");
            // Cleaning comes before the directory is listed for aapt, so aapt only ever sees the
            // rewritten files.
            if (Files.isDirectory(res)) { clean(res); resDirs.add(res.toString()); }
        }
    }

    /**
     * Whether the AAR's classes name classes of the support library (android.support) and none of
     * AndroidX (an AndroidX library may keep android.support names of its own, as core's AIDL).
     */
    static boolean usesSupportLibrary(Path aar) throws IOException {
        // support stays false until some class mentions android/support/, and any class mentioning
        // androidx/ ends the scan with false.
        boolean support = false;
        try (ZipFile z = new ZipFile(aar.toFile())) {
            // A resource-only AAR without classes.jar is never jetified.
            ZipEntry classes = z.getEntry("classes.jar");
            if (classes == null) return false;
            try (ZipInputStream jar = new ZipInputStream(z.getInputStream(classes))) {
                for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                    if (!e.getName().endsWith(".class")) continue;
                    // ISO-8859-1 maps each byte to exactly one char, so the ASCII class names in
                    // the constant pool can be found with contains, and no byte fails to decode.
                    String text = new String(jar.readAllBytes(), "ISO-8859-1");
                    if (text.contains("androidx/")) return false;
                    support |= text.contains("android/support/");
                }
            }
        }
        // true only if at least one class named android/support/ and none named androidx/.
        return support;
    }

    /** The AAR rewritten to AndroidX by Jetifier with its default mapping, into target/jetified. */
    static Path jetify(Path aar) throws IOException {
        // The copy keeps the AAR's file name under target/jetified, which main has just wiped.
        Path out = target.resolve("jetified").resolve(aar.getFileName());
        Files.createDirectories(out.getParent());
        Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        // A single mapping reads the original AAR and writes out; the caller unpacks out in its
        // place.
        p.transform2(Set.of(new FileMapping(aar.toFile(), out.toFile())), true, false);
        return out;
    }

    /** The clean-ups that let aapt 10 read newer library resources (see shared BUILD.md). */
    static void clean(Path res) throws Exception {
        // Macro names map to their trimmed text, but only from values/values.xml; a macro defined
        // in any other file stays unresolved.
        Map<String, String> macros = new HashMap<>();
        Path values = res.resolve("values/values.xml");
        if (Files.exists(values)) {
            NodeList l = parse(values).getElementsByTagName("macro");
            for (int i = 0; i < l.getLength(); i++) macros.put(((Element) l.item(i)).getAttribute("name"), l.item(i).getTextContent().trim());
        }
        List<Path> xmls = new ArrayList<>();
        try (var s = Files.walk(res)) {
            // raw and raw-* directories hold arbitrary files rather than resource XML, so they are
            // left alone.
            s.filter(p -> p.toString().endsWith(".xml") && !res.relativize(p).toString().startsWith("raw")).forEach(xmls::add);
        }
        for (Path x : xmls) {
            Document d = parse(x);
            // startsWith matches both values and qualified folders such as values-v21; this
            // decides how fix treats ids.
            boolean values1 = res.relativize(x).toString().startsWith("values");
            fix(d.getDocumentElement(), macros, values1);
            // Every file is written back, even when nothing in it changed.
            write(d, x);
        }
    }

    static void fix(Element e, Map<String, String> macros, boolean values) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            String v = a.getValue();
            // substring(7) cuts "@macro/"; with macros {m → "@dimen/y"}, "@macro/m" becomes
            // "@dimen/y", and an unknown name leaves the value unchanged.
            if (v.startsWith("@macro/")) v = macros.getOrDefault(v.substring(7), v);
            // For example, "@id/title" becomes "@+id/title", so aapt declares the id where it is
            // used.
            if (!values && v.startsWith("@id/")) v = "@+id/" + v.substring(4);
            a.setValue(v);
        }
        List<Element> kids = new ArrayList<>();
        // Children are listed first because removeChild and replaceChild would break a walk over
        // live siblings.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) kids.add((Element) n);
        for (Element k : kids) {
            String tag = k.getTagName();
            // Macro elements are removed only after clean has already read their values.
            if (tag.equals("macro")) { e.removeChild(k); continue; }
            String text = k.getTextContent().trim();
            // Only elements without child elements are changed, so setTextContent cannot wipe
            // nested markup.
            if (text.startsWith("@macro/") && k.getElementsByTagName("*").getLength() == 0)
                k.setTextContent(macros.getOrDefault(text.substring(7), text));
            // <id name="x"/> becomes <item type="id" name="x"/>; any other attributes are dropped
            // and the new item is not recursed into.
            if (tag.equals("id") && values) {
                Element item = e.getOwnerDocument().createElement("item");
                item.setAttribute("type", "id");
                item.setAttribute("name", k.getAttribute("name"));
                e.replaceChild(item, k);
                continue;
            }
            // For example, <dimen name="w">50%</dimen> becomes <item type="dimen"
            // format="fraction" name="w">50%</item>.
            if (tag.equals("dimen") && text.endsWith("%")) {
                Element item = e.getOwnerDocument().createElement("item");
                item.setAttribute("type", "dimen");
                item.setAttribute("format", "fraction");
                item.setAttribute("name", k.getAttribute("name"));
                item.setTextContent(text);
                e.replaceChild(item, k);
                continue;
            }
            // An attr named android:... inside declare-styleable refers to the framework
            // attribute, so its format is removed.
            if (tag.equals("attr") && e.getTagName().equals("declare-styleable") && k.getAttribute("name").startsWith("android:"))
                k.removeAttribute("format");
            fix(k, macros, values);
        }
    }

    /**
     * Used both for the manifest read and for the resource rewrite; a parse error throws and stops
     * the whole step.
     */
    static Document parse(Path p) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(p.toFile());
    }

    /**
     * The default identity Transformer serialises the DOM over the same file.
     */
    static void write(Document d, Path p) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.transform(new DOMSource(d), new StreamResult(p.toFile()));
    }

    /**
     * take receives the entry's path inside the archive and decides whether it is extracted.
     */
    interface EntryFilter { boolean take(String name); }

    /**
     * Extracts each non-directory entry that the filter takes into out, overwriting existing
     * files.
     */
    static void unzip(Path zip, Path out, EntryFilter filter) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.take(e.getName())) continue;
                Path f = out.resolve(e.getName()).normalize();
                Files.createDirectories(f.getParent());
                // Files.copy reads the ZipInputStream only up to the end of the current entry, so
                // the loop goes on to the next one.
                Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void run(List<String> cmd) throws Exception {
        // stderr is merged into stdout so a single reader both filters and drains all of the
        // output.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // aapt warns thousands of times about the two framework packages; those lines are dropped.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            // The output is read to its end before waitFor, so a full pipe cannot block the
            // process.
            r.lines().filter(l -> !l.contains("ResourceType W") && !l.contains("Package not found for resource")).forEach(System.out::println);
        }
        // Only the first two words are reported, for example "failed: aapt package".
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)));
    }

    static void delete(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse order puts each child before its parent, so directories are already empty when
        // deleted; a failed delete is ignored.
        try (var s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); }
    }
}
