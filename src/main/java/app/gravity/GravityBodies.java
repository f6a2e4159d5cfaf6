package app.gravity;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.ikeyboard.theme.crystal.diamonds.R;

import em.e;
import em.f;

import fm.i_2;

import gm.b;
import gm.k_2;

import java.util.Random;

public final class GravityBodies {
    public float density = Resources.getSystem().getDisplayMetrics().density;
    public float restitution = 0.3f;
    public float pixelsPerMeter = 50f;
    public ViewGroup container;
    public int width;
    public int height;
    public int columns;
    public int rows;
    public boolean active = true;
    public float touchX;
    public float touchY;
    public k_2 world;
    public final Random random = new Random();

    public gm.a_2 leftWall, rightWall, topWall, bottomWall;

    public GravityBodies(ViewGroup container) {
        this.container = container;
    }

    /**
     * Adds static walls along the left and right edges of the view.
     */
    public final void addSideWalls() {
        final float width = pixelsPerMeter / pixelsPerMeter;
        final float height = this.height / pixelsPerMeter;

        final b bd = new b();
        bd.a = 1;

        final e shape = new e();
        shape.e(width, height);

        final gm.f fd = new gm.f();
        fd.a = shape;
        fd.d = 0.5f;
        fd.b = 0.3f;
        fd.c = 0.5f;

        bd.b.a = -width;
        bd.b.b = height;
        leftWall = world.b(bd);
        leftWall.c(fd);

        bd.b.a = this.width / pixelsPerMeter + width;
        bd.b.b = 0;
        rightWall = world.b(bd);
        rightWall.c(fd);
    }

    public final void addTopBottomWalls() {
        final b bd = new b();
        bd.a = 1;

        final e shape = new e();
        shape.e(width / pixelsPerMeter, pixelsPerMeter / pixelsPerMeter);

        final gm.f fd = new gm.f();
        fd.a = shape;
        fd.d = 0.5f;
        fd.b = 0.3f;
        fd.c = 0.5f;

        bd.b.a = 0;
        bd.b.b = -(pixelsPerMeter / pixelsPerMeter);
        topWall = world.b(bd);
        topWall.c(fd);

        bd.b.a = 0;
        bd.b.b = height / pixelsPerMeter + pixelsPerMeter / pixelsPerMeter;
        bottomWall = world.b(bd);
        bottomWall.c(fd);
    }

    public final void addViewBody(k_2 world, View view) {
        final b bd = new b();
        bd.a = 3;
        bd.b.a = (view.getX() + view.getWidth() * 0.5f) / pixelsPerMeter;
        bd.b.b = (view.getY() + view.getHeight() * 0.5f) / pixelsPerMeter;
        f shape;
        final Boolean isCircle = (Boolean) view.getTag(R.id.gravity_keyboard_view_circle_tag);
        if (isCircle != null && isCircle) {
            shape = new em.b();
            shape.b = view.getWidth() * 0.5f / pixelsPerMeter;
        } else {
            shape = new e();
            ((e) shape)
                    .e(view.getWidth() * 0.5f / pixelsPerMeter,
                            view.getHeight() * 0.5f / pixelsPerMeter);
        }
        final Float density = (Float) view.getTag(R.id.gravity_keyboard_view_density_tag);
        final gm.f fd = new gm.f();
        fd.a = shape;
        fd.b = 0.3f;
        fd.c = restitution;
        fd.d = density != null ? density : this.density;

        final gm.a_2 body = world.b(bd);
        body.c(fd);
        view.setTag(R.id.gravity_keyboard_body_tag, body);
        body.b(new i_2(random.nextInt(100) - 50, random.nextInt(100) - 50), body.d.a);
    }

}
