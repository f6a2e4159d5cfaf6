/*
 * Turns Android views into JBox2D bodies so they can fall and bounce inside their container. Pixel
 * positions and sizes are divided by pixelsPerMeter to get meters, keeping the screen's downward y
 * axis. The wall methods read the world, width and height fields, so those must be set before they
 * are called; the walls they add have inner faces on the lines x = 0, x = width, y = 0 and y =
 * height. addViewBody takes its world as an argument, builds one dynamic body per view and stores
 * it in the view's tag.
 */
package app.gravity;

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

public final class GravityBodies {
    /**
     * Default fixture density for view bodies that have no density tag; it is the system display
     * density, not a physical value.
     */
    public float density = Resources.getSystem().getDisplayMetrics().density;
    /**
     * Bounciness of view bodies only; the walls use their own 0.5.
     */
    public float restitution = 0.3f;
    /**
     * Scale between pixels and Box2D meters: a 50 px view is 1 m.
     */
    public float pixelsPerMeter = 50f;
    public ViewGroup container;
    public int width;
    public int height;
    public int columns;
    public int rows;
    public boolean active = true;
    public float touchX;
    public float touchY;
    public World world;
    public final Random random = new Random();

    public Body leftWall, rightWall, topWall, bottomWall;

    public GravityBodies(ViewGroup container) {
        this.container = container;
    }

    /**
     * Adds static walls along the left and right edges of the view.
     */
    public final void addSideWalls() {
        // A scale divided by itself is 1 for any nonzero scale, so this half-width is one meter;
        // setAsBox takes half-extents, so each side wall is 2 m wide.
        final float width = pixelsPerMeter / pixelsPerMeter;
        // Half-height of the walls in meters: a 500 px view at 50 px/m gives 10.
        final float height = this.height / pixelsPerMeter;

        final BodyDef bd = new BodyDef();
        bd.type = BodyType.STATIC;

        final PolygonShape shape = new PolygonShape();
        shape.setAsBox(width, height);

        final FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        fd.density = 0.5f;
        fd.friction = 0.3f;
        fd.restitution = 0.5f;

        // Centred one half-width left of 0, the left wall's inner face lies exactly on x = 0.
        bd.position.x = -width;
        bd.position.y = height;
        leftWall = world.createBody(bd);
        leftWall.createFixture(fd);

        // Centred one half-width past the right edge, so its inner face lies on the view's right
        // edge in meters.
        bd.position.x = this.width / pixelsPerMeter + width;
        bd.position.y = 0;
        rightWall = world.createBody(bd);
        rightWall.createFixture(fd);
    }

    public final void addTopBottomWalls() {
        final BodyDef bd = new BodyDef();
        bd.type = BodyType.STATIC;

        final PolygonShape shape = new PolygonShape();
        // Half-extents again: centred at x = 0, the box spans from minus to plus the view width in
        // meters and is 2 m thick.
        shape.setAsBox(width / pixelsPerMeter, pixelsPerMeter / pixelsPerMeter);

        final FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        fd.density = 0.5f;
        fd.friction = 0.3f;
        fd.restitution = 0.5f;

        bd.position.x = 0;
        // One meter above 0, so the top wall's lower face sits on y = 0.
        bd.position.y = -(pixelsPerMeter / pixelsPerMeter);
        topWall = world.createBody(bd);
        topWall.createFixture(fd);

        bd.position.x = 0;
        // One meter below the bottom edge, so its upper face sits on y = height; a 500 px view at
        // 50 px/m gives a centre of 11 m.
        bd.position.y = height / pixelsPerMeter + pixelsPerMeter / pixelsPerMeter;
        bottomWall = world.createBody(bd);
        bottomWall.createFixture(fd);
    }

    public final void addViewBody(World world, View view) {
        final BodyDef bd = new BodyDef();
        bd.type = BodyType.DYNAMIC;
        // Box2D places a body by its centre, so take the view's centre: x 100 px with width 50 px
        // at 50 px/m gives 2.5 m.
        bd.position.x = (view.getX() + view.getWidth() * 0.5f) / pixelsPerMeter;
        bd.position.y = (view.getY() + view.getHeight() * 0.5f) / pixelsPerMeter;
        Shape shape;
        // Views tagged as circles get a circle whose radius is half the view width; all others,
        // untagged ones included, get a box of half their width and height.
        final Boolean isCircle = (Boolean) view.getTag(R.id.gravity_keyboard_view_circle_tag);
        if (isCircle != null && isCircle) {
            shape = new CircleShape();
            shape.m_radius = view.getWidth() * 0.5f / pixelsPerMeter;
        } else {
            shape = new PolygonShape();
            ((PolygonShape) shape)
                    .setAsBox(view.getWidth() * 0.5f / pixelsPerMeter,
                            view.getHeight() * 0.5f / pixelsPerMeter);
        }
        // A per-view density tag overrides the display-density default.
        final Float density = (Float) view.getTag(R.id.gravity_keyboard_view_density_tag);
        final FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        fd.friction = 0.3f;
        fd.restitution = restitution;
        fd.density = density != null ? density : this.density;

        final Body body = world.createBody(bd);
        body.createFixture(fd);
        // Stores the body on the view under its own tag id, so it can be read back from the view.
        view.setTag(R.id.gravity_keyboard_body_tag, body);
        // Random kick of -50 to 49 on each axis, applied at the body's centre so it moves without
        // spinning.
        body.applyLinearImpulse(new Vec2(random.nextInt(100) - 50, random.nextInt(100) - 50), body.getPosition());
    }

}
