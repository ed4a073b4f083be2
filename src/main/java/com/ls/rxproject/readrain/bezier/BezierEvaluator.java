/*
 * Computes each animation frame's point on a cubic Bezier curve: the animator supplies the start
 * and end points, while the two control points are fixed at construction and used for every frame.
 */
package com.ls.rxproject.readrain.bezier;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {
    //坐标生成
    private final PointF mPointF1;
    private final PointF mPointF2;

    public BezierEvaluator(PointF pointF1,PointF pointF2){
        mPointF1 = pointF1;
        mPointF2 = pointF2;
    }

    /**
     * 获取当前坐标点（三阶贝塞尔曲线）
     * @param fraction 属性动画生成 ，间隔 0 - 1
     * @param startValue 起点
     * @param endValue 终点
     * @return 当前坐标点
     */
    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        float t = 1f - fraction;
        PointF point = new PointF();
        // Weights t³, 3t²f, 3tf² and f³ sum to 1. At fraction 0.5, each control point gets 0.375
        // and each endpoint 0.125, so x = 0.125·start + 0.375·c1 + 0.375·c2 + 0.125·end.
        point.x = t*t*t * (startValue.x) + 3 * t*t * fraction * (mPointF1.x) + 3 * t * fraction*fraction * (mPointF2.x) + fraction*fraction*fraction * (endValue.x);
        point.y = t*t*t * (startValue.y) + 3 * t*t * fraction * (mPointF1.y) + 3 * t * fraction*fraction * (mPointF2.y) + fraction*fraction*fraction * (endValue.y);
        return point ;
    }
}
