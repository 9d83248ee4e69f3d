// Stand-in for the app's backend (JSON writing/reading of FarmServer). The real server commands the
// farm's machines; this one only keeps its state in memory and answers the app's calls.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    private Json() {
    }

    /** Map, Iterable, Object[], String, Number, Boolean or null to JSON text (non-ASCII kept as is). */
    static String write(Object o) {
        StringBuilder sb = new StringBuilder();
        w(sb, o);
        return sb.toString();
    }

    private static void w(StringBuilder sb, Object o) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                str(sb, String.valueOf(e.getKey()));
                sb.append(':');
                w(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof Iterable || o instanceof Object[]) {
            sb.append('[');
            boolean first = true;
            for (Object v : o instanceof Object[] ? java.util.Arrays.asList((Object[]) o) : (Iterable<?>) o) {
                if (!first) sb.append(',');
                first = false;
                w(sb, v);
            }
            sb.append(']');
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else {
            str(sb, o.toString());
        }
    }

    private static void str(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c == '\n') sb.append("\\n");
            else if (c == '\r') sb.append("\\r");
            else if (c == '\t') sb.append("\\t");
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        sb.append('"');
    }

    /** JSON text to LinkedHashMap / ArrayList / String / Long / Double / Boolean / null. */
    static Object parse(String s) {
        int[] at = {0};
        Object v = val(s, at);
        ws(s, at);
        if (at[0] != s.length()) throw new IllegalArgumentException("trailing JSON text at " + at[0]);
        return v;
    }

    private static void ws(String s, int[] at) {
        while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) at[0]++;
    }

    private static char next(String s, int[] at) {
        ws(s, at);
        if (at[0] >= s.length()) throw new IllegalArgumentException("JSON ends early");
        return s.charAt(at[0]++);
    }

    private static Object val(String s, int[] at) {
        char c = next(s, at);
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            ws(s, at);
            if (at[0] < s.length() && s.charAt(at[0]) == '}') {
                at[0]++;
                return m;
            }
            do {
                Object k = val(s, at);
                if (!(k instanceof String) || next(s, at) != ':') throw new IllegalArgumentException("bad JSON key");
                m.put((String) k, val(s, at));
                c = next(s, at);
            } while (c == ',');
            if (c != '}') throw new IllegalArgumentException("bad JSON object");
            return m;
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            ws(s, at);
            if (at[0] < s.length() && s.charAt(at[0]) == ']') {
                at[0]++;
                return l;
            }
            do {
                l.add(val(s, at));
                c = next(s, at);
            } while (c == ',');
            if (c != ']') throw new IllegalArgumentException("bad JSON array");
            return l;
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            while ((c = s.charAt(at[0]++)) != '"') {
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                c = s.charAt(at[0]++);
                if (c == 'u') {
                    b.append((char) Integer.parseInt(s.substring(at[0], at[0] + 4), 16));
                    at[0] += 4;
                } else {
                    int k = "bfnrt".indexOf(c);
                    b.append(k >= 0 ? "\b\f\n\r\t".charAt(k) : c);
                }
            }
            return b.toString();
        }
        int st = at[0] - 1;
        for (String lit : new String[]{"true", "false", "null"}) {
            if (s.startsWith(lit, st)) {
                at[0] = st + lit.length();
                return lit.equals("null") ? null : Boolean.valueOf(lit);
            }
        }
        while (at[0] < s.length() && "+-.eE0123456789".indexOf(s.charAt(at[0])) >= 0) at[0]++;
        String n = s.substring(st, at[0]);
        if (n.isEmpty()) throw new IllegalArgumentException("bad JSON at " + st);
        return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
    }
}
