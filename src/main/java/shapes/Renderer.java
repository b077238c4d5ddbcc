/*
 * Draw contract; BarRenderer reads the three floats as left, right and baseline.
 */
package shapes;

import da.DrawCanvas;

public interface Renderer {
    void draw(DrawCanvas canvas, float f, float f2, float f3);
}
