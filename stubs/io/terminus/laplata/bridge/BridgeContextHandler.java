// Stand-in for the laplata framework.
package io.terminus.laplata.bridge;

public interface BridgeContextHandler {
}
