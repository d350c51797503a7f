/*
 * Builds a warp mesh from twelve point parameters of an effect descriptor, four corners and eight
 * edge points, and draws it through a RenderContext into a reused render node. render returns the
 * node only when drawMesh drew something and null otherwise. setProgress pushes one value into
 * every collected parameter.
 */
package effect;

import android.graphics.PointF;

import app.effect.EffectCollection;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;
import mesh.MeshBuilder;
import params.EffectParam;
import render.RenderContext;
import values.PointsValue;

class BezierMeshEffect extends AudioCodecItemAdapter.RenderEffect {
    private RenderNode renderNode;
    private EffectParam[] points;
    private MeshBuilder mesh;

    BezierMeshEffect(EffectCollection.EffectDescriptor descriptor) {
        super(descriptor, 0);
        int count = 0;
        // With fewer than twelve params, points stays null, so setProgress returns early and
        // drawMesh draws nothing. Slots whose param is not a ColorEffect stay null.
        if (descriptor.getParams().size() >= 12) {
            this.points = new EffectParam[12];
            int valid = 0;
            while (count < 12) {
                if (descriptor.getParams().get(count) instanceof EffectCollection.ColorEffect) {
                    this.points[count] = ((PointsValue) ((EffectCollection.ColorEffect) descriptor.getParams().get(count)).getValue()).getParam();
                    valid++;
                }
                count++;
            }
            // The mesh is created only when all of the first twelve slots hold point
            // params. Otherwise drawMesh always returns false.
            if (valid == 12) {
                this.mesh = new MeshBuilder();
            }
        }
    }

    @Override
    boolean drawMesh(Canvas canvas, RenderContext renderContext, Paint paint) {
        if (renderContext == null) {
            return false;
        }
        MeshBuilder meshBuilder = this.mesh;
        if (meshBuilder != null && renderContext.isReady()) {
            // The mesh is rebuilt from the current point values on each call, so values changed
            // through setProgress show up on the next draw. Corners come from slots 0, 3, 9 and 6,
            // and edges from the remaining eight slots.
            this.mesh.setCorners((PointF) this.points[0].getValue(), (PointF) this.points[3].getValue(), (PointF) this.points[9].getValue(), (PointF) this.points[6].getValue());
            this.mesh.setEdges((PointF) this.points[1].getValue(), (PointF) this.points[11].getValue(), (PointF) this.points[2].getValue(), (PointF) this.points[4].getValue(), (PointF) this.points[8].getValue(), (PointF) this.points[10].getValue(), (PointF) this.points[7].getValue(), (PointF) this.points[5].getValue());
            this.mesh.build();
            return renderContext.drawVertices(canvas, meshBuilder.getVertices(), this.mesh.getIndices(), this.mesh.getCount(), paint);
        }
        return false;
    }

    @Override
    RenderNode render(RenderContext renderContext, boolean needFlipY) {
        if (!renderContext.isReady()) {
            return null;
        }
        if (this.renderNode == null) {
            this.renderNode = RenderNode.create("BezierMesh");
        }
        // The node is created once and reused. end is called on every path, including when
        // drawMesh throws, so each start is closed before returning or rethrowing.
        renderContext.configure(needFlipY);
        Canvas canvas = this.renderNode.start(renderContext.getWidth(), renderContext.getHeight());
        boolean drawn;
        try {
            // render passes no paint to drawMesh.
            drawn = drawMesh(canvas, renderContext, null);
        } catch (Throwable th) {
            this.renderNode.end(canvas);
            throw th;
        }
        if (!drawn) {
            this.renderNode.end(canvas);
            return null;
        }
        this.renderNode.end(canvas);
        return this.renderNode;
    }

    @Override
    public void setProgress(float progress) {
        EffectParam[] effectParams = this.points;
        if (effectParams == null) {
            return;
        }
        int length = effectParams.length;
        for (int count = 0; count < length; count++) {
            EffectParam effectParam = effectParams[count];
            if (effectParam != null) {
                effectParam.setValue(progress);
            }
        }
    }
}
