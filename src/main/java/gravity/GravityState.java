/*
 * Builds the JBox2D bodies for a gravity-driven view layout: four static walls around a
 * width-by-height pixel area and one dynamic body per child view. Pixel values are divided by
 * scale to get world units. world, width and height must be set before either wall method runs,
 * because both read them from this object. addBody takes its world as a parameter and stores each
 * body on its view, where the sensor controller finds it. lastX through stillCountY hold the
 * sensor controller's steadiness state between readings.
 */
package gravity;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.ikeyboard.theme.crystal.diamonds.R;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

import java.util.Random;

public final class GravityState {
    public World world;
    public ViewGroup container;
    public int width;
    public int height;
    public float density = Resources.getSystem().getDisplayMetrics().density;
    public Body topWall, bottomWall, leftWall, rightWall; // 画布四边界
    public float friction = 0.3F; // 物体间的摩擦力
    /**
     * Divides pixels into world units: with 50, a 1080-pixel width becomes 21.6 units.
     */
    public float scale = 50f; // 数值只是一个系数
    public boolean needsRedraw = true; // 标记是否需要刷新
    public float lastX, lastY; // 传感器数据上一次的值
    public int stillCountX, stillCountY; // 标记静止的次数
    public final Random random = new Random();

    public GravityState(ViewGroup container) {
        this.container = container;
    }

    // 创建上下两侧的边界
    public final void addTopBottomWalls() {
        BodyDef bd = new BodyDef();
        bd.type = BodyType.STATIC;
        PolygonShape shape = new PolygonShape();
        float w = width / scale;
        // h is always 1 world unit, 50 px at the default scale. setAsBox takes half extents, so
        // each wall is 2 units thick.
        float h = scale / scale;
        shape.setAsBox(w, h);
        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        fd.density = 0.5F;
        fd.restitution = 0.3F; // 弹性
        fd.friction = 0.5F; //摩擦系数

        bd.position.x = 0F;
        // Centred one unit above zero, the top wall's lower edge lies at y = 0. The bottom wall's
        // upper edge likewise lies at height / scale.
        bd.position.y = -h;
        topWall = world.createBody(bd);
        topWall.createFixture(fd);
        bd.position.x = 0F;
        bd.position.y = h + height / scale;
        bottomWall = world.createBody(bd);
        bottomWall.createFixture(fd);
    }

    // 创建左右两侧的边界
    public final void addSideWalls() {
        float h = height / scale;
        float w = scale / scale;

        // 初始化 Body 参数
        BodyDef bodyDef = new BodyDef();
        // 标识静态
        bodyDef.type = BodyType.STATIC;
        // 初始化图形（矩形）
        PolygonShape polygonShape = new PolygonShape();
        polygonShape.setAsBox(w, h);
        // 初始化 Fixture 参数
        FixtureDef fixtureDef = new FixtureDef();
        // 设置 Fixture 形状
        fixtureDef.shape = polygonShape;
        // 密度
        fixtureDef.density = 0.5F;
        // 弹性
        fixtureDef.restitution = 0.3F;
        // 摩擦系数
        fixtureDef.friction = 0.5F;

        // 左侧
        bodyDef.position.x = -w;
        bodyDef.position.y = h;
        leftWall = world.createBody(bodyDef);
        leftWall.createFixture(fixtureDef);

        // 右侧
        bodyDef.position.x = w + width / scale;
        bodyDef.position.y = 0;
        rightWall = world.createBody(bodyDef);
        rightWall.createFixture(fixtureDef);
    }

    // 根据 View 创建相应的 Body
    public final void addBody(World world, View view) {
        BodyDef bd = new BodyDef();
        bd.type = BodyType.DYNAMIC;
        // Bodies sit at the view's centre: a view at x = 100 with width 60 gets (100 + 30) / 50 =
        // 2.6.
        bd.position.x = (view.getX() + view.getWidth() * 0.5F) / scale;
        bd.position.y = (view.getY() + view.getHeight() * 0.5F) / scale;
        Shape shape;

        // A view tagged TRUE gets a circle of radius width / 2. Any other value, or no tag, gives
        // a box the size of the view.
        Boolean isCircle = (Boolean) view.getTag(R.id.gravity_keyboard_view_circle_tag);
        if (null != isCircle && isCircle) {
            CircleShape cs = new CircleShape();
            cs.m_radius = view.getWidth() * (0.5F) / scale;
            shape = cs;
        } else {
            PolygonShape rs = new PolygonShape();
            rs.setAsBox(view.getWidth() * (0.5F) / scale,
                    view.getHeight() * (0.5F) / scale);
            shape = rs;
        }
        Float density = (Float) view.getTag(R.id.gravity_keyboard_view_density_tag);
        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        fd.restitution = 0.3F;
        fd.friction = friction;
        Float value = (density == null) ? this.density : density;
        // A per-view density tag overrides the screen density. Either value is scaled by 239/360,
        // so 3.0 becomes about 1.99.
        fd.density = value * 239F / 360F;
        // Each new body also gets a random starting push, with each axis drawn from -50 to 49
        // inclusive.
        Body bodyView = world.createBody(bd);
        bodyView.createFixture(fd);
        // Storing the body on the view is what lets the sensor listener push this view later.
        view.setTag(R.id.gravity_keyboard_body_tag, bodyView);
        // 增加一个随机的初速度
        bodyView.applyLinearImpulse(new Vec2(
                (random.nextInt(100) - 50),
                (random.nextInt(100) - 50)),
                bodyView.getPosition());
    }
}
