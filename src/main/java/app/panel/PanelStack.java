/*
 * Keeps the keyboard's visible panels as a stack over one container ViewGroup, with a cache of
 * hidden instances keyed by class name. show() hides the current top, revives a cached panel or
 * creates one reflectively, attaches its view and pushes it; the pop methods hand each panel to
 * recycle, which detaches it and then destroys or caches it. The no-arg constructor leaves all
 * fields null.
 */
package app.panel;

import android.content.Intent;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public final class PanelStack {
    public ViewGroup                  container;
    public Stack<app.panel2.Panel> panelStack;
    public Map<String, app.panel2.Panel> panelCache;

    public PanelStack() {
    }

    public PanelStack(ViewGroup ring) {
        this.panelStack = new Stack<>();
        this.panelCache = new HashMap<>();
        this.container = ring;
    }

    public final boolean handleBack() {
        return !this.panelStack.isEmpty() && this.panelStack.peek().handleBack();
    }

    public final void resumeTop() {
        if (!this.panelStack.isEmpty())
            this.panelStack.peek()
                    .onResume();
    }

    public final void clearAll() {
        while (this.panelStack.size() > 0) {
            app.panel2.Panel panel = this.panelStack.peek();
            panel.onHide();
            this.container.removeView(panel.view);
            panel.onDestroy();
            this.panelStack.pop();
        }

        for (app.panel2.Panel panel : this.panelCache.values())
            panel.onDestroy();

        this.panelCache.clear();
    }

    /**
     * A Stack iterates from bottom to top, so with several panels of one class the lowest match is
     * returned; null if none matches.
     */
    public final app.panel2.Panel findPanel(BoardType targetType) {
        for (app.panel2.Panel p : this.panelStack) {
            if (p.getClass().getName().equals(targetType.getClassName()))
                return p;
        }
        return null;
    }

    public final app.panel2.Panel getTop() {
        return (this.panelStack.size() > 0) ? this.panelStack.peek() : null;
    }

    public final void recycle(app.panel2.Panel panel) {
        panel.onHide();
        this.container.removeView(panel.view);
        // A nonzero reuse flag destroys the panel; zero caches it by class name, replacing any
        // earlier cached panel of that class, for show() to revive later.
        if (panel.getReuseFlag() != 0) {
            panel.onDestroy();
        } else {
            this.panelCache.put(panel.getClass().getName(), panel);
        }
    }

    public final PanelStack dismiss(BoardType module) {
        // Only a matching top panel is dismissed, after which the panel below is shown again; a
        // mismatch leaves the stack untouched.
        if (!this.panelStack.isEmpty() &&
                this.panelStack.peek().getClass().getName().equals(module.getClassName())) {
            if (this.panelStack.size() > 0) {
                recycle(this.panelStack.peek());
                this.panelStack.pop();
            }
            if (this.panelStack.size() > 0)
                this.panelStack.peek().onShow();
        }
        return this;
    }

    public final PanelStack popToBase() {
        while (this.panelStack.size() > 1) {
            recycle(this.panelStack.peek());
            this.panelStack.pop();
        }
        return this;
    }

    public final PanelStack popAll() {
        while (this.panelStack.size() > 0) {
            recycle(this.panelStack.peek());
            this.panelStack.pop();
        }
        return this;
    }

    public final PanelStack show(BoardType m, Intent intent) {
        if (this.panelStack.size() > 0) {
            // A reusable kind that is already on top returns early, before the current top is
            // hidden.
            if (m.reusable == 0 && m.getClassName()
                    .contentEquals(this.panelStack.peek().getClass().getName()))
                return this;
            this.panelStack.peek().onHide();
        }

        app.panel2.Panel panel=null;
        //  Reuse from cache
        if (m.reusable == 0 && (panel = panelCache.get(m.getClassName())) != null) {
            panel.onNewIntent(intent);
            panelCache.remove(m.getClassName());
        } else {
            try {
                panel = (app.panel2.Panel) m.panelClass.newInstance();
            } catch (Exception e) {
            }
            panel.onCreate(intent);
            panel.view = panel.createView(this.container);
        }
        // Cached views were detached in recycle and must be re-added; addView on a view that still
        // has a parent would throw.
        if (panel.view.getParent() == null)
            this.container.addView(panel.view);

        panel.onShow();
        this.panelStack.push(panel);
        return this;
    }
}
