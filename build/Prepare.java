/*
 * Prepares the build in an order each step relies on. The source tree target/app-src is wiped and
 * refilled before aapt writes R.java into it. AARs are unpacked before their res paths and
 * packages are collected for the aapt call. aapt must succeed before the test config that names
 * its APK is written. The helpers unzip, jarsOf, fixIds and deleteTree are called only from main.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven before compiling (java build/Prepare.java BASEDIR):
 * 1. copies src/main/java, less the files named in build/excluded.txt, to target/app-src;
 * 2. unpacks each AAR of target/aars: its classes into target/classes, its res for aapt;
 * 3. runs Debian's aapt over src/main/res and the AARs' res: R.java for the app and for every
 *    AAR package into target/app-src, and the resource APK target/resources.ap_;
 * 4. writes the Robolectric test config that points at that APK and the manifest.
 */
public class Prepare {
    public static void main(String[] args) throws Exception {
        // The base is made absolute so that the later relativize calls compare paths of the same
        // form as those Files.walk returns.
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path src = target.resolve("app-src");
        Path classes = target.resolve("classes");
        // Clearing the tree drops files removed from src/main/java or newly excluded, and lets the
        // copy below, which has no REPLACE_EXISTING, run without FileAlreadyExistsException.
        deleteTree(src);
        Files.createDirectories(src);
        Files.createDirectories(classes);

        Set<String> excluded = new HashSet<>();
        // Entries are trimmed, and blank lines and lines starting with # are skipped; each must
        // match a path relative to the base, e.g. src/main/java/a/B.kt.
        for (String line : Files.readAllLines(base.resolve("build/excluded.txt"))) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) excluded.add(line);
        }
        Path java = base.resolve("src/main/java");
        try (Stream<Path> files = Files.walk(java)) {
            // Casting the stream to Iterable lets the loop body throw the checked IOException from
            // Files.copy, which a forEach lambda could not.
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String rel = base.relativize(f).toString();
                // Only whole file paths match, so naming a directory excludes nothing.
                if (excluded.contains(rel)) continue;
                Path to = src.resolve(java.relativize(f));
                Files.createDirectories(to.getParent());
                Files.copy(f, to);
            }
        }

        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        Path aars = target.resolve("aars");
        Path unpacked = target.resolve("aar");
        // target/aars must exist as a directory; otherwise listFiles returns null and the sort
        // fails.
        File[] list = aars.toFile().listFiles((d, n) -> n.endsWith(".aar"));
        // Sorting by file name gives the same order of -S directories and extra packages on every
        // run.
        Arrays.sort(list);
        for (File aar : list) {
            // For example, lib-1.0.aar unpacks to target/aar/lib-1.0.
            Path dir = unpacked.resolve(aar.getName().replaceAll("\\.aar$", ""));
            // An existing AndroidManifest.xml marks an earlier unpack, so the AAR is not unzipped
            // again, while its jars are still extracted into target/classes each run.
            if (!Files.exists(dir.resolve("AndroidManifest.xml"))) unzip(aar.toPath(), dir);
            for (Path jar : jarsOf(dir)) unzip(jar, classes);
            // Only the first package attribute in the manifest is taken, and a manifest without
            // one adds no package.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                    .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (m.find()) packages.add(m.group(1));
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                // fixIds rewrites files in place, so a later run finds nothing left to change.
                fixIds(res);
                resDirs.add(res.toString());
            }
        }

        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", src.toString(), "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", target.resolve("resources.ap_").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        // aapt gives the first -S directory that has a resource precedence, so the app's res wins
        // over any AAR, and among AARs the name sorted first wins.
        cmd.add("-S");
        cmd.add(base.resolve("src/main/res").toString());
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            // The LinkedHashSet drops duplicate packages and keeps first-seen order, and aapt
            // takes the list separated by colons.
            cmd.add(String.join(":", new LinkedHashSet<>(packages)));
        }
        // inheritIO sends aapt's output to the build log, and a non-zero exit stops the run before
        // the test config is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Robolectric reads com/android/tools/test_config.properties from the test classpath.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_custom_package=com.app.tgtg\n");
    }

    /**
     * Later jars overwrite same-named classes in target/classes, since unzip replaces existing
     * files, and the order of libs entries from Files.list is unspecified.
     */
    static List<Path> jarsOf(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        return jars;
    }

    /** This aapt takes ids only in the form item type="id", and no new format for a framework attr. */
    static void fixIds(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                // Only files in values directories such as values-v21 are rewritten.
                if (!f.getParent().getFileName().toString().startsWith("values")) continue;
                String text = Files.readString(f);
                // For example, <id name="x"/> becomes <item type="id" name="x"/>, and <attr
                // format="color" name="android:textColor" loses its format.
                String fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
                if (!fixed.equals(text)) Files.writeString(f, fixed);
            }
        }
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Jar manifests and signature files are skipped, so the merged classes carry no
                // signature.
                if (e.isDirectory() || e.getName().matches("META-INF/(MANIFEST.MF|.*\\.(SF|RSA|DSA))")) continue;
                Path out = to.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves the target, such as ../x, is skipped.
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parents, so each directory is empty when it
            // is deleted.
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
