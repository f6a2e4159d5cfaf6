/*
 * Immutable pair of a state code and a package name. toString prints both with mType fixed at 1;
 * for example, state 4 and package "pkg" give StateHolder{mState=4, mPackageName='pkg', mType=1}.
 */
package app.state2;

import text.StringUtils;
import text.TextBuilder;

public final class StateHolder {

    public final int state;
    public final String packageName;

    @Override
    public final String toString() {
        final StringBuilder builder = TextBuilder.newBuilder("StateHolder{mState=")
                .append(state).append(", mPackageName='")
                .append(packageName).append('\'').append(", mType=")
                .append(1).append('}');
        return builder.toString();
    }

    public StateHolder(final int state, final String pkgName) {
        this.state = state;
        this.packageName = pkgName;
    }
}
