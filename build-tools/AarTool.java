/*
 * Turns Android library archives into inputs for a plain Java build, with main picking the mode
 * from the first argument. Both modes take the sorted archive list from aars() and skip any entry
 * whose normalized path leaves its target directory. The res stages must run in order: extraction
 * fills libs, every macro is collected before any file is rewritten, and aapt must succeed before
 * the R.txt it leaves in work is read to build the library R classes.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Tiny AAR helper for building Android code with plain Maven. Run by maven-antrun's
 * <java sourcefile="AarTool.java" fork="true"> (JDK 11+ single-file launch, no dependencies).
 *
 *  classes <aarDir> <outDir>
 *      unzip classes.jar + libs/*.jar of every *.aar, and every plain *.jar, in aarDir into outDir (a class-path directory).
 *  res <aarDir> <workDir> <manifest> <resDir> <frameworkApk> <genDir> <apkOut> <testConfigProps> [aapt]
 *      extract res/, AndroidManifest.xml, R.txt of every AAR, rewrite aapt2-only syntax so aapt v1 accepts it,
 *      run aapt (app res first, library res as overlays) -> R.java for the app + resources.ap_,
 *      write R.java for every library package from the library's R.txt with the final IDs,
 *      write com/android/tools/test_config.properties for Robolectric (binary resource mode).
 */
public class AarTool {
  public static void main(String[] a) throws Exception {
    switch (a[0]) {
      case "classes" -> classes(Path.of(a[1]), Path.of(a[2]));
      case "res" -> res(a);
      default -> throw new IllegalArgumentException(a[0]);
    }
  }

  static List<Path> aars(Path dir) throws IOException {
    // A missing directory counts as holding no archives, so res still runs with only the app's
    // resources; sorting fixes the order in which archives are unpacked and later handed to aapt.
    if (!Files.isDirectory(dir)) return List.of();
    try (var s = Files.list(dir)) { return s.filter(p -> p.toString().endsWith(".aar")).sorted().toList(); }
  }

  static void classes(Path aarDir, Path out) throws IOException {
    int n = 0;
    List<Path> jars;
    try (var s = Files.list(aarDir)) { jars = s.filter(p -> p.toString().endsWith(".jar")).sorted().toList(); }
    // Plain jars are unpacked before AAR class jars and unzip overwrites, so a class present in
    // both ends up as the AAR's copy; unzip's try block closes each FileInputStream.
    for (Path jar : jars) n += unzip(new FileInputStream(jar.toFile()), out);
    for (Path aar : aars(aarDir)) {
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String name = e.getName();
          // Only the root classes.jar and jars under libs/ pass, e.g. libs/extra.jar is unpacked
          // while res/ or jni/ entries are skipped.
          if (!(name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar")))) continue;
          n += unzip(z.getInputStream(e), out);
        }
      }
    }
    System.out.println("AarTool: " + n + " files from AAR class jars -> " + out);
  }

  static int unzip(InputStream jar, Path out) throws IOException {
    int n = 0;
    try (ZipInputStream in = new ZipInputStream(jar)) {
      for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
        if (c.isDirectory() || c.getName().equals("META-INF/MANIFEST.MF")) continue;
        Path t = out.resolve(c.getName()).normalize();
        // An entry such as ../x resolves outside out and is skipped without failing the run.
        if (!t.startsWith(out)) continue;
        Files.createDirectories(t.getParent());
        Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); n++;
      }
    }
    return n;
  }

  /**
   * Finds the package attribute inside the manifest start tag even across line breaks; the
   * required whitespace before package keeps names like xpackage from matching, e.g.
   * package="com.a.b" yields com.a.b.
   */
  static final Pattern PKG = Pattern.compile("<manifest[^>]*?\\spackage=\"([^\"]+)\"", Pattern.DOTALL);

  static String pkgOf(Path manifest) throws IOException {
    Matcher m = PKG.matcher(Files.readString(manifest));
    if (!m.find()) throw new IOException("no package in " + manifest);
    return m.group(1);
  }

  /**
   * name is the archive file name without .aar, dir its extraction folder under work, and pkg the
   * package read from its manifest.
   */
  record Lib(String name, Path dir, String pkg) {}

  static void res(String[] a) throws Exception {
    Path aarDir = Path.of(a[1]), work = Path.of(a[2]), manifest = Path.of(a[3]), appRes = Path.of(a[4]),
        fw = Path.of(a[5]), gen = Path.of(a[6]), apk = Path.of(a[7]), props = Path.of(a[8]);
    // A tenth argument names the aapt executable; otherwise ProcessBuilder resolves the bare name
    // aapt through the PATH.
    String aapt = a.length > 9 ? a[9] : "aapt";
    deleteTree(work); deleteTree(gen);
    Files.createDirectories(work); Files.createDirectories(gen);
    String appPkg = pkgOf(manifest);
    // 1. extract
    List<Lib> libs = new ArrayList<>();
    for (Path aar : aars(aarDir)) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path d = work.resolve(name);
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          if (e.isDirectory() || !(n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt"))) continue;
          Path t = d.resolve(n).normalize();
          if (!t.startsWith(d)) continue;
          Files.createDirectories(t.getParent());
          try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
        }
      }
      // An archive without a manifest is unpacked but never joins libs, so its resources reach
      // neither aapt nor an R class.
      if (Files.exists(d.resolve("AndroidManifest.xml"))) libs.add(new Lib(name, d, pkgOf(d.resolve("AndroidManifest.xml"))));
    }
    // 2. aapt2-only syntax -> aapt v1
    Map<String, String> macros = new HashMap<>();
    List<Path> xmls = new ArrayList<>();
    for (Lib l : libs) {
      Path r = l.dir.resolve("res");
      if (!Files.isDirectory(r)) continue;
      try (Stream<Path> s = Files.walk(r)) { s.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add); }
    }
    // Captures a macro's name and body lazily across lines, and the leading \s* lets the later
    // removal also take the whitespace before each definition.
    Pattern macro = Pattern.compile("\\s*<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
    for (Path x : xmls) {
      // Definitions come only from values folders, and a name defined in two files keeps the last
      // body read.
      if (!x.getParent().getFileName().toString().startsWith("values")) continue;
      Matcher m = macro.matcher(Files.readString(x));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    int changed = 0;
    for (Path x : xmls) {
      String s = Files.readString(x), o = s;
      boolean values = x.getParent().getFileName().toString().startsWith("values");
      if (values) {
        s = macro.matcher(s).replaceAll("");                                                // <macro> (aapt2 only)
        s = s.replaceAll("<id\\b([^>]*?)\\s*/>", "<item type=\"id\"$1/>");                  // <id name=".."/>
        // Only dimensions whose text ends in % are moved, e.g. dimen w holding 30% becomes an item
        // named w of type dimen holding 30%.
        s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>"); // 30% dimen
        // These two replacements drop format from an attr that redeclares an android: attribute,
        // the first when format comes before name and the second when it comes after, e.g.
        // format="color" with name="android:textColor" keeps only the name.
        s = s.replaceAll("(<attr\\b[^>]*?)\\s+format=\"[^\"]*\"([^>]*\\bname=\"android:)", "$1$2"); // format on android: attr
        s = s.replaceAll("(<attr\\b[^>]*\\bname=\"android:[^\"]*\"[^>]*?)\\s+format=\"[^\"]*\"", "$1");
      } else {
        // Outside values folders every ="@id/ reference becomes ="@+id/, so an id used before the
        // view that declares it is still created.
        s = s.replaceAll("=\"@id/", "=\"@+id/");                                             // forward @id refs
      }
      if (s.contains("@macro/")) {
        // Runs on every collected file; a name missing from the table stays as written, and
        // quoteReplacement keeps any $ or \ in a macro body literal.
        Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        m.appendTail(b); s = b.toString();
      }
      if (!s.equals(o)) { Files.writeString(x, s); changed++; }
    }
    System.out.println("AarTool: " + libs.size() + " AARs, " + macros.size() + " macros inlined, " + changed + " xml files rewritten for aapt v1");
    // 3. aapt
    Files.createDirectories(apk.toAbsolutePath().getParent());
    // -m writes R.java into package folders under gen, --auto-add-overlay lets overlays add
    // resources the app lacks, and --output-text-symbols puts the merged R.txt into work for step
    // 4.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", fw.toString(), "-J", gen.toString(),
        "--output-text-symbols", work.toString(), "-F", apk.toString()));
    // The app's folder is passed first so its resources take precedence over every library's;
    // libraries follow in sorted archive order.
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    for (Lib l : libs) if (Files.isDirectory(l.dir.resolve("res"))) { cmd.add("-S"); cmd.add(l.dir.resolve("res").toString()); }
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) throw new IOException("aapt failed, command in " + work.resolve("aapt-command.txt"));
    // 4. library R classes from their R.txt, IDs from the app's R.txt
    Map<String, String> ids = new HashMap<>();   // "type name" -> value text
    for (String line : Files.readAllLines(work.resolve("R.txt"))) {
      // Lines look like int string title 0x7f0b0001; the limit of four fields keeps an int[] value
      // such as { 0x7f010000, 0x7f010001 } whole, keyed as "styleable name".
      String[] f = line.split(" ", 4);
      if (f.length == 4) ids.put(f[1] + " " + f[2], f[3]);
    }
    int nR = 0, missing = 0;
    // Seeding with the app package stops a library of the same package from overwriting the R.java
    // aapt wrote, and add lets only the first library of each package write a file.
    Set<String> done = new HashSet<>(Set.of(appPkg));
    for (Lib l : libs) {
      Path rt = l.dir.resolve("R.txt");
      // done.add runs last, so a library skipped for a missing or empty R.txt does not claim its
      // package.
      if (!Files.exists(rt) || Files.size(rt) == 0 || !done.add(l.pkg)) continue;
      Map<String, List<String>> byType = new TreeMap<>();
      for (String line : Files.readAllLines(rt)) {
        String[] f = line.split(" ", 4);
        if (f.length < 4) continue;
        String v = ids.get(f[1] + " " + f[2]);
        // Symbols absent from the app's table get 0, or an empty array { } for int[], and are
        // counted in missing.
        if (v == null) { missing++; v = f[0].equals("int[]") ? "{ }" : "0"; }
        byType.computeIfAbsent(f[1], k -> new ArrayList<>())
            .add("    public static " + f[0] + " " + f[2] + " = " + v + ";");
      }
      StringBuilder b = new StringBuilder("/* Generated by AarTool from " + l.name + "/R.txt with the app's resource IDs. */\n");
      b.append("package ").append(l.pkg).append(";\n\npublic final class R {\n  private R() {}\n");
      for (var e : byType.entrySet()) {
        b.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey()).append("() {}\n");
        for (String f : e.getValue()) b.append(f).append('\n');
        b.append("  }\n");
      }
      b.append("}\n");
      Path out = gen.resolve(l.pkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, b.toString());
      nR++;
    }
    System.out.println("AarTool: resources -> " + apk + "; R.java for " + appPkg + " + " + nR + " library packages ("
        + missing + " R.txt symbols absent from the merged table, set to 0)");
    // 5. Robolectric build-system properties (what the Android Gradle plugin writes)
    Files.createDirectories(props.toAbsolutePath().getParent());
    Properties pr = new Properties();
    pr.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
    pr.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
    pr.setProperty("android_custom_package", appPkg);
    try (Writer w = Files.newBufferedWriter(props, StandardCharsets.ISO_8859_1)) { pr.store(w, "written by AarTool"); }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    // Reverse order deletes children before their parents; a missing path is a no-op.
    try (Stream<Path> s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(x); }
  }
}
