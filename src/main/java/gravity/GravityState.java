package gravity;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.ikeyboard.theme.crystal.diamonds.R;

import em.e;
import em.f;

import fm.i_2;

import gm.a_2;
import gm.k_2;

import java.util.Random;

public final class GravityState {
    public k_2 world;
    public ViewGroup container;
    public int width;
    public int height;
    public float density = Resources.getSystem().getDisplayMetrics().density;
    public a_2 topWall, bottomWall, leftWall, rightWall; // 画布四边界
    public float friction = 0.3F; // 物体间的摩擦力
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
        gm.b bd = new gm.b();
        bd.a = 1;
        e shape = new e();
        float w = width / scale;
        float h = scale / scale;
        shape.e(w, h);
        gm.f fd = new gm.f();
        fd.a = shape;
        fd.d = 0.5F;
        fd.b = 0.3F; // 弹性
        fd.c = 0.5F; //摩擦系数

        bd.b.a = 0F;
        bd.b.b = -h;
        topWall = world.b(bd);
        topWall.c(fd);
        bd.b.a = 0F;
        bd.b.b = h + height / scale;
        bottomWall = world.b(bd);
        bottomWall.c(fd);
    }

    // 创建左右两侧的边界
    public final void addSideWalls() {
        float h = height / scale;
        float w = scale / scale;

        // 初始化 Body 参数
        gm.b bodyDef = new gm.b();
        // 标识静态
        bodyDef.a = 1;
        // 初始化图形（矩形）
        e polygonShape = new e();
        polygonShape.e(w, h);
        // 初始化 Fixture 参数
        gm.f fixtureDef = new gm.f();
        // 设置 Fixture 形状
        fixtureDef.a = polygonShape;
        // 密度
        fixtureDef.d = 0.5F;
        // 弹性
        fixtureDef.b = 0.3F;
        // 摩擦系数
        fixtureDef.c = 0.5F;

        // 左侧
        bodyDef.b.a = -w;
        bodyDef.b.b = h;
        leftWall = world.b(bodyDef);
        leftWall.c(fixtureDef);

        // 右侧
        bodyDef.b.a = w + width / scale;
        bodyDef.b.b = 0;
        rightWall = world.b(bodyDef);
        rightWall.c(fixtureDef);
    }

    // 根据 View 创建相应的 Body
    public final void addBody(k_2 world, View view) {
        gm.b bd = new gm.b();
        bd.a = 3;
        bd.b.a = (view.getX() + view.getWidth() * 0.5F) / scale;
        bd.b.b = (view.getY() + view.getHeight() * 0.5F) / scale;
        f shape;

        Boolean isCircle = (Boolean) view.getTag(R.id.gravity_keyboard_view_circle_tag);
        if (null != isCircle && isCircle) {
            em.b cs = new em.b();
            cs.b = view.getWidth() * (0.5F) / scale;
            shape = cs;
        } else {
            e rs = new e();
            rs.e(view.getWidth() * (0.5F) / scale,
                    view.getHeight() * (0.5F) / scale);
            shape = rs;
        }
        Float density = (Float) view.getTag(R.id.gravity_keyboard_view_density_tag);
        gm.f fd = new gm.f();
        fd.a = shape;
        fd.b = 0.3F;
        fd.c = friction;
        Float value = (density == null) ? this.density : density;
        fd.d = value * 239F / 360F;
        a_2 bodyView = world.b(bd);
        bodyView.c(fd);
        view.setTag(R.id.gravity_keyboard_body_tag, bodyView);
        // 增加一个随机的初速度
        bodyView.b(new i_2(
                (random.nextInt(100) - 50),
                (random.nextInt(100) - 50)),
                bodyView.d.a);
    }
}
