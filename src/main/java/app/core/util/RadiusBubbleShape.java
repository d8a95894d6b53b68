package app.core.util;

/**
 * Adds one path segment from the current point to x = targetY along y = 0. With width 0 the
 * segment is a straight line. Otherwise it is a bump made of a small left arc, a middle arc of
 * radius r = (width + 2·radius)/2, and a small right arc. pro moves the middle arc's centre offset
 * y from r (at pro 0, y/r = 1, so a straight line) toward depth (at pro 1). For example, width 40,
 * radius 10, spread 8, depth 0 and pro 0.5 give r = 30, s = 4, y = 15 and q = √(34² − 19²) ≈ 28.2.
 */
public class RadiusBubbleShape extends ShapeAnimator {

    public float radius;//半径
    public float spread;//展开程度
    public float width;//宽度
    public float depth;//深度
    public float offset;//横向的偏移量

    public RadiusBubbleShape(float radius,float spread,float depth){
        this.radius = radius;
        this.spread = spread;
        this.depth = depth;

        // The constructor rejects a negative depth with an IllegalArgumentException carrying a
        // looked-up message.
        if (depth < 0.0f) {
            throw new IllegalArgumentException(StringLookup.decode(""));
        }

        // width keeps its default of 0, so a new shape draws a straight line until setWidth is
        // called.
        this.offset = 0.0f;
    }

    @Override
    public void addLine(float targetY, float pro, Shape p) {

        // With zero width there is no bump to draw, so the segment is a straight line to the end
        // point.
        if(width==0){
            p.lineTo(targetY,0);
        }else{
            float r = (width+radius*2)/2;//中间圆弧的半径
            float s = spread*pro;//两侧小圆弧的半径
            float x = offset+targetY/2;//中心点的x坐标
            float y = (1-pro)*r+depth*pro;//中间圆弧圆心的纵向偏移

            if(y/r>=1){//如果坐标系下的y/r>=1,那就是直接画一条线
                p.lineTo(targetY,0);
            }else{//否则，画三段圆弧

                float R = r+s;//中间圆弧圆心到两侧圆弧圆心的距离
                // q places each small circle, centred at (b, s) with radius s, so that it touches
                // the middle circle centred at (x, −y): the centre distance √(q² + (y+s)²) equals
                // r + s. The square root is real because this branch has y < r.
                float q = (float) Math.sqrt(R*R-(y+s)*(y+s));//两侧圆弧圆心到中心点的横向距离
                float b = x-q;//左侧圆弧圆心的x坐标
                float g = x+q;//右侧圆弧圆心的x坐标
                float tempSin = q/(y+s);
                // alpha is atan(q/(y+s)), the angle at which each small arc meets the middle arc.
                // In the example above it is about 56°, which makes beta about 34°.
                float alpha = (float) Math.toDegrees(Math.atan(tempSin));//两侧圆弧扫过的角度
                float beta = 90-alpha;//用于中间圆弧的角度
                // 左侧圆弧
                p.lineTo(b-s,0);
                p.arcTo(b-s,0,b+s,0+2*s,270f,alpha);
                // 中间圆弧
                p.arcTo(x-r,0-r-y,x+r,0+r-y,180f-beta,beta*2-180f);
                // 右侧圆弧
                p.arcTo(g-s,0,g+s,0+2*s,270f-alpha,alpha);
                // 终点坐标
                p.lineTo(targetY,0);
            }
        }
    }

    public void setOffset(float offset){
        this.offset = offset;
    }

    public float getOffset(){
        return offset;
    }

    public void setWidth(float w){
        this.width = w;
    }

    public void setDepth(float depth){
        this.depth = depth;
    }

    public float getRadius(){
        return this.radius;
    }

    public float getDepth(){
        return this.depth;
    }

    public float getSpread(){return this.spread;}

    public float getWidth(){return this.width;}

    public void setRadius(float r){
        this.radius = r;
    }

    public void setSpread(float s){
        this.spread = s;
    }
}
