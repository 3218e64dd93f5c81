/*
 * Holds five public static arrays of integer attribute ids, one per kind of styled element; the
 * same id can sit in more than one array, as the first entries of fontAttrs and dividerAttrs show.
 */
package app.attrs;

public abstract class AttrIds {
    public static final int[] fontAttrs = {16843173, 16843551, 16844359, 2130968620, 2130969153};
    public static final int[] iconAttrs = {2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063,
            2130969064};
    public static final int[] sheetAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969056, 2130969065,
            2130969066, 2130969067, 2130969700};
    public static final int[] chipAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] dividerAttrs = {16843173, 16844052};
}
