// Resolves the app's dependency roots (tools/deps.txt) the way Gradle does and writes them,
// flat and each with a *:* exclusion, into pom.xml between the generated-dependencies markers.
// Maven alone can't resolve AndroidX transitively (exact ranges, aar/jar type mix-ups).
// Run from the project root: java tools/Deps.java
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import javax.xml.parsers.*;
import org.w3c.dom.*;

public class Deps {
    static Path repo = Paths.get(System.getProperty("user.home"), ".m2", "repository");
    static Map<String, Pom> poms = new HashMap<>();
    static Set<String> missing = new LinkedHashSet<>(), absent = new HashSet<>();

    static class Dep { String g, a, v, type, scope; boolean optional; Set<String> excl = new HashSet<>(); }
    static class Pom {
        String g, a, v, packaging = "jar"; boolean gradle;
        Map<String, String> props = new HashMap<>();
        Map<String, Dep> mgmt = new LinkedHashMap<>();
        List<Dep> deps = new ArrayList<>();
    }

    static Path pomPath(String g, String a, String v) {
        return repo.resolve(g.replace('.', '/')).resolve(a).resolve(v).resolve(a + "-" + v + ".pom");
    }

    static List<Element> kids(Element e, String name) {
        List<Element> r = new ArrayList<>();
        if (e == null) return r;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && ((Element) n).getTagName().equals(name)) r.add((Element) n);
        return r;
    }
    static Element kid(Element e, String name) { List<Element> l = kids(e, name); return l.isEmpty() ? null : l.get(0); }
    static String text(Element e, String name) { Element k = kid(e, name); return k == null ? null : k.getTextContent().trim(); }

    static String interp(String s, Map<String, String> p) {
        if (s == null) return null;
        for (int i = 0; i < 10 && s.contains("${"); i++) {
            Matcher m = Pattern.compile("\\$\\{([^}]+)}").matcher(s);
            StringBuilder b = new StringBuilder();
            while (m.find()) { String r = p.get(m.group(1)); m.appendReplacement(b, Matcher.quoteReplacement(r == null ? m.group(0) : r)); }
            m.appendTail(b);
            if (b.toString().equals(s)) break;
            s = b.toString();
        }
        return s;
    }

    static Pom pom(String g, String a, String v) throws Exception {
        String key = g + ":" + a + ":" + v;
        if (poms.containsKey(key)) return poms.get(key);
        Path f = pomPath(g, a, v);
        if (!Files.exists(f)) { if (!absent.contains(key)) missing.add(key); return null; }
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        Element root = dbf.newDocumentBuilder().parse(f.toFile()).getDocumentElement();
        Pom p = new Pom();
        Element parent = kid(root, "parent");
        Pom pp = null;
        if (parent != null) {
            pp = pom(text(parent, "groupId"), text(parent, "artifactId"), text(parent, "version"));
            if (pp == null) return null;
            p.props.putAll(pp.props);
        }
        p.g = text(root, "groupId") != null ? text(root, "groupId") : text(parent, "groupId");
        p.a = a; p.v = text(root, "version") != null ? text(root, "version") : text(parent, "version");
        p.gradle = new String(Files.readAllBytes(f)).contains("published-with-gradle-metadata");
        if (text(root, "packaging") != null) p.packaging = text(root, "packaging");
        Element props = kid(root, "properties");
        if (props != null) for (Node n = props.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) p.props.put(((Element) n).getTagName(), n.getTextContent().trim());
        for (String k : new String[]{"project.", "pom.", ""}) { p.props.put(k + "groupId", p.g); p.props.put(k + "version", p.v); p.props.put(k + "artifactId", a); }
        if (pp != null) { p.props.put("project.parent.version", pp.v); p.props.put("parent.version", pp.v); p.props.put("project.parent.groupId", pp.g); }
        p.packaging = interp(p.packaging, p.props);
        if (pp != null) p.mgmt.putAll(pp.mgmt);
        for (Element d : kids(kid(kid(root, "dependencyManagement"), "dependencies"), "dependency")) {
            Dep x = dep(d, p.props);
            if ("import".equals(x.scope)) {
                Pom bom = pom(x.g, x.a, x.v);
                if (bom == null) return null;
                for (Map.Entry<String, Dep> e : bom.mgmt.entrySet()) p.mgmt.putIfAbsent(e.getKey(), e.getValue());
            } else p.mgmt.put(x.g + ":" + x.a, x);
        }
        if (pp != null) p.deps.addAll(pp.deps);
        for (Element d : kids(kid(root, "dependencies"), "dependency")) {
            Dep x = dep(d, p.props);
            Dep m = p.mgmt.get(x.g + ":" + x.a);
            if (x.v == null && m != null) x.v = m.v;
            if (x.scope == null && m != null) x.scope = m.scope;
            if (m != null) x.excl.addAll(m.excl);
            p.deps.add(x);
        }
        poms.put(key, p);
        return p;
    }

    static Dep dep(Element d, Map<String, String> props) {
        Dep x = new Dep();
        x.g = interp(text(d, "groupId"), props); x.a = interp(text(d, "artifactId"), props);
        x.v = interp(text(d, "version"), props); x.type = text(d, "type"); x.scope = text(d, "scope");
        x.optional = "true".equals(text(d, "optional"));
        for (Element e : kids(kid(d, "exclusions"), "exclusion")) x.excl.add(text(e, "groupId") + ":" + text(e, "artifactId"));
        if (x.v != null) {
            x.v = x.v.trim();
            if (x.v.startsWith("[") || x.v.startsWith("(")) {
                String inner = x.v.substring(1, x.v.length() - 1);
                String lo = inner.split(",", -1)[0].trim();
                x.v = lo.isEmpty() ? inner.split(",", -1)[1].trim() : lo;
            }
        }
        return x;
    }

    static int cmp(String x, String y) {
        String[] a = x.split("[.-]"), b = y.split("[.-]");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String s = i < a.length ? a[i] : null, t = i < b.length ? b[i] : null;
            if (s == null) return t.matches("\\d+") ? -1 : 1;
            if (t == null) return s.matches("\\d+") ? 1 : -1;
            boolean sn = s.matches("\\d+"), tn = t.matches("\\d+");
            int c = sn && tn ? new java.math.BigInteger(s).compareTo(new java.math.BigInteger(t)) : sn ? 1 : tn ? -1 : s.compareToIgnoreCase(t);
            if (c != 0) return c;
        }
        return 0;
    }

    static Map<String, String> selected = new HashMap<>(), forced = new HashMap<>();
    static Map<String, String> types = new HashMap<>();
    static Map<String, String> redirect = new HashMap<>();

    // one walk from the roots; returns true if a version went up
    static boolean walk(List<String[]> roots, Set<String> reached) throws Exception {
        boolean changed = false;
        Deque<Object[]> q = new ArrayDeque<>();
        Set<String> seen = new HashSet<>();
        for (String[] r : roots) q.add(new Object[]{r[0], r[1], r[2], new HashSet<String>()});
        while (!q.isEmpty()) {
            Object[] o = q.poll();
            String g = (String) o[0], a = (String) o[1], v = (String) o[2];
            @SuppressWarnings("unchecked") Set<String> excl = (Set<String>) o[3];
            String ga = g + ":" + a;
            if (forced.containsKey(ga)) v = forced.get(ga);
            String cur = selected.get(ga);
            if (cur == null || cmp(v, cur) > 0) { if (cur != null) changed = true; selected.put(ga, v); }
            v = selected.get(ga);
            if (!seen.add(ga + ":" + v + ":" + new TreeSet<>(excl))) continue;
            Pom p = pom(g, a, v);
            if (p == null) continue;
            String target = ga;
            if (p.gradle && !a.endsWith("-android") && !a.endsWith("-jvm")) {
                for (String suf : new String[]{"-android", "-jvm"}) {
                    Pom k = pom(g, a + suf, v);
                    if (k != null) { redirect.put(ga, g + ":" + a + suf); q.add(new Object[]{g, a + suf, v, excl}); p = null; break; }
                }
                if (p == null) continue;
                if (missing.contains(g + ":" + a + "-android:" + v) || missing.contains(g + ":" + a + "-jvm:" + v)) continue;
            }
            reached.add(target);
            types.put(target, p.packaging);
            for (Dep d : p.deps) {
                if (d.optional || d.v == null) continue;
                if (d.scope != null && !d.scope.equals("compile") && !d.scope.equals("runtime")) continue;
                if (excl.contains(d.g + ":" + d.a) || excl.contains(d.g + ":*") || excl.contains("*:*")) continue;
                Set<String> e2 = new HashSet<>(excl); e2.addAll(d.excl);
                q.add(new Object[]{d.g, d.a, d.v, e2});
            }
        }
        return changed;
    }

    static void fetch() throws Exception {
        List<Process> running = new ArrayList<>();
        for (String m : missing) {
            running.add(new ProcessBuilder("mvn", "-q", "-B", "-U", "dependency:get", "-Dtransitive=false", "-Dartifact=" + m + ":pom")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start());
            if (running.size() >= 8) running.remove(0).waitFor();
        }
        for (Process p : running) p.waitFor();
        for (String m : missing) { // parallel runs can trip over each other: once more, one at a time
            String[] c = m.split(":");
            if (!Files.exists(pomPath(c[0], c[1], c[2])))
                new ProcessBuilder("mvn", "-q", "-B", "dependency:get", "-Dtransitive=false", "-Dartifact=" + m + ":pom")
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
        }
        for (String m : missing) { String[] c = m.split(":"); if (!Files.exists(pomPath(c[0], c[1], c[2]))) absent.add(m); }
        System.err.println("fetched " + missing.size() + " poms, absent " + absent.size());
        missing.clear();
        poms.clear();
    }

    public static void main(String[] args) throws Exception {
        List<String[]> main = new ArrayList<>(), test = new ArrayList<>(), provided = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("tools/deps.txt"))) {
            line = line.replaceAll("#.*", "").trim();
            if (line.isEmpty()) continue;
            String[] c = line.split("\\s+");
            String[] gav = c[0].split(":");
            String kind = c.length > 1 ? c[1] : "compile";
            if (kind.equals("pin")) forced.put(gav[0] + ":" + gav[1], gav[2]);
            else (kind.equals("test") ? test : kind.equals("provided") ? provided : main).add(gav);
        }
        Set<String> mainSet = new TreeSet<>(), all = new TreeSet<>();
        for (int round = 0; round < 60; round++) {
            selected.clear(); mainSet.clear(); all.clear();
            while (walk(main, mainSet)) mainSet.clear();
            List<String[]> both = new ArrayList<>(main); both.addAll(test);
            while (walk(both, all)) all.clear();
            if (missing.isEmpty()) break;
            fetch();
        }
        StringBuilder out = new StringBuilder("    <!-- BEGIN generated dependencies (java tools/Deps.java; do not edit) -->\n");
        for (String[] p : provided) out.append(entry(p[0], p[1], p[2], "jar", "provided"));
        for (String ga : all) {
            String t = types.get(ga);
            if (t == null || t.equals("pom")) continue;
            String type = t.equals("aar") ? "aar" : "jar";
            if (all.contains(ga + "-android") || all.contains(ga + "-jvm")) continue;
            String[] c = ga.split(":");
            out.append(entry(c[0], c[1], selected.get(ga), type, mainSet.contains(ga) ? null : "test"));
        }
        out.append("    <!-- END generated dependencies -->\n");
        String pom = Files.readString(Paths.get("pom.xml"));
        pom = Pattern.compile("    <!-- BEGIN generated dependencies.*?<!-- END generated dependencies -->\n", Pattern.DOTALL).matcher(pom).replaceFirst(Matcher.quoteReplacement(out.toString()));
        Files.writeString(Paths.get("pom.xml"), pom);
        System.err.println(all.size() + " artifacts, absent: " + absent);
    }

    static String entry(String g, String a, String v, String type, String scope) {
        return "    <dependency><groupId>" + g + "</groupId><artifactId>" + a + "</artifactId><version>" + v + "</version>"
            + (type.equals("jar") ? "" : "<type>" + type + "</type>") + (scope == null ? "" : "<scope>" + scope + "</scope>")
            + "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n";
    }
}
