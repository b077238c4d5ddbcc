/*
 * Draws a horizontal rule and presents it to text handling as a single separator element. draw
 * strokes one line at the baseline between left and right, sized by widthPercent and placed by
 * alignment. The drawing sits inside a save and restore pair, so the line width set here does not
 * stay on the canvas. accept hands the renderer to a visitor and turns a VisitFailure into false.
 */
package shapes;

import da.DrawCanvas;

import java.util.ArrayList;
import java.util.List;

import x9.TextElement;
import x9.Visitor;
import x9.VisitFailure;
import x9.Visitable;
import x9.TextStyle;

public final class BarRenderer implements Renderer, Visitable {
    public float lineWidth = 1.0f;
    public float widthPercent = 100.0f;
    public int alignment = 6;

    @Override // shapes.Renderer
    public final void draw(DrawCanvas canvas, float left, float right, float baseline) {
        canvas.saveState();
        // A negative percentage is an absolute width.
        float width = this.widthPercent < 0.0f ? -this.widthPercent : ((right - left) * this.widthPercent) / 100.0f;
        float margin = 0.0f;
        // Alignment 0 keeps the line at left, 2 pushes it to the right edge, and any other value,
        // including the default 6, centres it: with width 50 above, space 50 gives margin 25 and a
        // line from 35 to 85.
        if (this.alignment != 0) {
            int i = this.alignment;
            float space = (right - left) - width;
            margin = i == 2 ? space : space / 2.0f;
        }
        canvas.setLineWidth(this.lineWidth);
        float y = baseline + 0.0f;
        canvas.moveTo(margin + left, y);
        canvas.lineTo(margin + width + left, y);
        canvas.stroke();
        canvas.restoreState();
    }

    @Override
    public final boolean isNestable() {
        return false;
    }

    @Override
    public final boolean accept(Visitor visitor) {
        try {
            return visitor.visit(this);
        } catch (VisitFailure e) {
            return false;
        }
    }

    @Override
    public final boolean isContent() {
        return true;
    }

    @Override
    public final int type() {
        return 55;
    }

    @Override
    public final List getTextElements() {
        ArrayList result = new ArrayList();
        // One object replacement character stands in for the bar, and its SEPARATOR attribute
        // holds this renderer together with true.
        TextElement space = new TextElement("\ufffc", new TextStyle());
        space.setAttribute(new Object[]{this, true}, "SEPARATOR");
        space.tag = null;
        result.add(space);
        return result;
    }
}
