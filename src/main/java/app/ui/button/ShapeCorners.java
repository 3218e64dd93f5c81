package app.ui.button;

public final class ShapeCorners {
    /**
     * Shared instance built with size 0.0f.
     */
    public static final i1.a_2 ZERO_SIZE = new i1.a_2(0.0f);
    public final i1.c_2 topLeft;
    public final i1.c_2 bottomLeft;
    public final i1.c_2 bottomRight;
    public final i1.c_2 topRight;

    /**
     * Parameters are topLeft, topRight, bottomLeft, bottomRight, which is not the field
     * declaration order.
     */
    public ShapeCorners(i1.c_2 topLeft, i1.c_2 topRight, i1.c_2 bottomLeft, i1.c_2 bottomRight) {
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        this.topRight = topRight;
    }
}
