// Stand-in for Firebase Instance ID (com.google.firebase.iid.InstanceIdResult); only what the tree calls.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
