package com.google.android.gms.internal.auth;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class zzfy {
    public static String a(zzfw message, final String str) {
        final StringBuilder sb = new StringBuilder();
        sb.append("# ");
        sb.append(str);
        zzd(message, sb, 0);
        return sb.toString();
    }

    public static final void b(final StringBuilder sb, final int indent, final String name, final Object obj) {
        if (obj instanceof List) {
            final Iterator<Object> iterator = ((List<Object>)obj).iterator();
            while (iterator.hasNext()) {
                b(sb, indent, name, iterator.next());
            }
            return;
        }
        if (obj instanceof Map) {
            final Iterator<?> iterator = ((Map<?, ?>)obj).entrySet().iterator();
            while (iterator.hasNext()) {
                b(sb, indent, name, iterator.next());
            }
            return;
        }
        sb.append('\n');
        int count = 0;
        for (int i = 0; i < indent; ++i) {
            sb.append(' ');
        }
        sb.append(name);
        if (obj instanceof String) {
            sb.append(": \"");
            sb.append(zzgw.a(zzee.zzl((String)obj)));
            sb.append('\"');
            return;
        }
        if (obj instanceof zzee) {
            sb.append(": \"");
            sb.append(zzgw.a((zzee)obj));
            sb.append('\"');
            return;
        }
        if (obj instanceof zzeu) {
            sb.append(" {");
            zzd((zzeu)obj, sb, indent + 2);
            sb.append("\n");
            while (count < indent) {
                sb.append(' ');
                ++count;
            }
            sb.append("}");
            return;
        }
        if (obj instanceof Map.Entry) {
            sb.append(" {");
            final Map.Entry<?, ?> entry = (Map.Entry<?, ?>)obj;
            final int childIndent = indent + 2;
            b(sb, childIndent, "key", entry.getKey());
            b(sb, childIndent, "value", entry.getValue());
            sb.append("\n");
            while (count < indent) {
                sb.append(' ');
                ++count;
            }
            sb.append("}");
            return;
        }
        sb.append(": ");
        sb.append(obj);
    }

    private static final String zzc(final String s) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); ++i) {
            final char ch = s.charAt(i);
            if (Character.isUpperCase(ch)) {
                sb.append("_");
            }
            sb.append(Character.toLowerCase(ch));
        }
        return sb.toString();
    }

    private static void zzd(final zzfw message, final StringBuilder sb, final int indent) {
        final HashMap<String, Method> noArgMethods = new HashMap<String, Method>();
        final HashMap<String, Method> allMethods = new HashMap<String, Method>();
        final TreeSet<String> getterNames = new TreeSet<String>();
        for (final Method method : message.getClass().getDeclaredMethods()) {
            allMethods.put(method.getName(), method);
            if (method.getParameterTypes().length == 0) {
                noArgMethods.put(method.getName(), method);
                if (method.getName().startsWith("get")) {
                    getterNames.add(method.getName());
                }
            }
        }
        final Iterator<String> iterator = getterNames.iterator();
        while (iterator.hasNext()) {
            final String getterName = iterator.next();
            String fieldName;
            if (getterName.startsWith("get")) {
                fieldName = getterName.substring(3);
            }
            else {
                fieldName = getterName;
            }
            // Repeated fields exposed as getXxxList()
            listField: {
                if (!fieldName.endsWith("List") || fieldName.endsWith("OrBuilderList") || fieldName.equals("List")) {
                    break listField;
                }
                final String first = String.valueOf(fieldName.substring(0, 1).toLowerCase());
                final String rest = fieldName.substring(1, fieldName.length() - 4);
                String listName;
                if (rest.length() != 0) {
                    listName = first.concat(rest);
                }
                else {
                    listName = new String(first);
                }
                final Method listGetter = noArgMethods.get(getterName);
                if (listGetter == null || !listGetter.getReturnType().equals(List.class)) {
                    break listField;
                }
                b(sb, indent, zzc(listName), zzeu.b(listGetter, message));
                continue;
            }
            // Map fields exposed as getXxxMap()
            if (fieldName.endsWith("Map") && !fieldName.equals("Map")) {
                final String first = String.valueOf(fieldName.substring(0, 1).toLowerCase());
                final String rest = fieldName.substring(1, fieldName.length() - 3);
                String mapName;
                if (rest.length() != 0) {
                    mapName = first.concat(rest);
                }
                else {
                    mapName = new String(first);
                }
                final Method mapGetter = noArgMethods.get(getterName);
                if (mapGetter != null && mapGetter.getReturnType().equals(Map.class) && !mapGetter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(mapGetter.getModifiers())) {
                    b(sb, indent, zzc(mapName), zzeu.b(mapGetter, message));
                    continue;
                }
            }
            // Singular fields need a setter; the Bytes twin of a string field is skipped
            if (allMethods.get("set".concat(fieldName)) == null) {
                continue;
            }
            if (fieldName.endsWith("Bytes")) {
                final String baseName = String.valueOf(fieldName.substring(0, fieldName.length() - 5));
                String bytesGetterName;
                if (baseName.length() != 0) {
                    bytesGetterName = "get".concat(baseName);
                }
                else {
                    bytesGetterName = new String("get");
                }
                if (noArgMethods.containsKey(bytesGetterName)) {
                    continue;
                }
            }
            final String first = String.valueOf(fieldName.substring(0, 1).toLowerCase());
            final String rest = fieldName.substring(1);
            String singularName;
            if (rest.length() != 0) {
                singularName = first.concat(rest);
            }
            else {
                singularName = new String(first);
            }
            final Method getter = noArgMethods.get("get".concat(fieldName));
            final Method hasMethod = noArgMethods.get("has".concat(fieldName));
            if (getter == null) {
                continue;
            }
            final Object value = zzeu.b(getter, message);
            // Without a has-method, fields holding their default value are not printed
            if (hasMethod != null) {
                if (!(boolean)zzeu.b(hasMethod, message)) {
                    continue;
                }
            }
            else if (value instanceof Boolean) {
                if (!(boolean)value) {
                    continue;
                }
            }
            else if (value instanceof Integer) {
                if ((int)value == 0) {
                    continue;
                }
            }
            else if (value instanceof Float) {
                if (Float.floatToRawIntBits((float)value) == 0) {
                    continue;
                }
            }
            else if (value instanceof Double) {
                if (Double.doubleToRawLongBits((double)value) == 0L) {
                    continue;
                }
            }
            else if (value instanceof String) {
                if (value.equals("")) {
                    continue;
                }
            }
            else if (value instanceof zzee) {
                if (value.equals(zzee.zzb)) {
                    continue;
                }
            }
            else if (value instanceof zzfw) {
                if (value == ((zzfw)value).zzh()) {
                    continue;
                }
            }
            else if (value instanceof Enum && ((Enum)value).ordinal() == 0) {
                continue;
            }
            b(sb, indent, zzc(singularName), value);
        }
        if (message instanceof zzet) {
            final zzet extendable = (zzet)message;
            throw null;
        }
        final zzgz unknownFields = ((zzeu)message).zzc;
        if (unknownFields != null) {
            unknownFields.c(sb, indent);
        }
    }
}
