/*
 * Describes one server environment: its URLs, app credentials and the environment value it
 * matches.
 */
package io.terminus.jidd;

import io.terminus.laplata.env.EnvEnum;

public interface Env {
    String mainURL();

    String networkGatewayUrl();

    String appKey();

    String appSecret();

    EnvEnum baseEnvEnum();
}
