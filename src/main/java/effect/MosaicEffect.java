/*
 * Applies a blur mask filter to the RenderContext's layer and draws it into a reused render node;
 * the two blur radii come from the descriptor's first two float params. render returns the node
 * when the layer was drawn and null otherwise, and setProgress writes one value into both params.
 */
package effect;

import com.alvaza.graphics.BlurMaskFilter;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

import app.effect.EffectCollection;
import params.EffectParam;
import render.RenderContext;
import values.FloatValue;

class MosaicEffect extends AudioCodecItemAdapter.RenderEffect {
    private Paint paint = new Paint();
    private RenderNode renderNode = RenderNode.create("Mosaic");
    private EffectParam[] sources;

    MosaicEffect(EffectCollection.EffectDescriptor descriptor) {
        super(descriptor, 1);
        // Slots whose param is not a SettingEffect stay null, and render then returns null on
        // every call.
        if (descriptor.getParams().size() > 1) {
            this.sources = new EffectParam[2];
            for (int count = 0; count < 2; count++) {
                EffectCollection.BaseEffect value = (EffectCollection.BaseEffect) descriptor.getParams().get(count);
                if (value instanceof EffectCollection.SettingEffect) {
                    this.sources[count] = ((FloatValue) ((EffectCollection.SettingEffect) value).getValue()).getParam();
                }
            }
        }
    }

    @Override
    public RenderNode render(RenderContext renderContext, boolean needFlipY) {
        EffectParam[] effectParamArr = this.sources;
        if (effectParamArr == null || effectParamArr.length < 2 || effectParamArr[0] == null || effectParamArr[1] == null) {
            return null;
        }
        // Each radius is truncated to a whole number before the filter is built; for example, 7.8
        // becomes 7.0.
        float radiusX = ((Float) effectParamArr[0].getValue()).intValue();
        float radiusY = ((Float) this.sources[1].getValue()).intValue();
        // The shared paint gets a new mask filter on each call, so it always reflects the current
        // radii.
        this.paint.setMaskFilter(new BlurMaskFilter(false, radiusX, radiusY));
        renderContext.configure(needFlipY);
        Canvas canvas = this.renderNode.start(renderContext.getWidth(), renderContext.getHeight());
        boolean drawn;
        try {
            drawn = renderContext.drawLayer(canvas, this.paint);
        } catch (Throwable th) {
            this.renderNode.end(canvas);
            // The node is ended and given the layer paint on every path, whether the draw throws,
            // draws nothing or succeeds.
            this.renderNode.setLayerPaint(this.paint);
            throw th;
        }
        if (!drawn) {
            this.renderNode.end(canvas);
            this.renderNode.setLayerPaint(this.paint);
            return null;
        }
        this.renderNode.end(canvas);
        this.renderNode.setLayerPaint(this.paint);
        return this.renderNode;
    }

    @Override
    public void setProgress(float progress) {
        EffectParam[] effectParamArr = this.sources;
        if (effectParamArr != null) {
            for (EffectParam effectParam : effectParamArr) {
                if (effectParam != null) {
                    effectParam.setValue(progress);
                }
            }
        }
    }
}
