/*
 * Settings for the production environment: the site base URL, a gateway URL derived from it, app
 * credentials, and the EnvEnum.Release constant.
 */
package io.terminus.jidd.env;

import io.terminus.jidd.Env;
import io.terminus.laplata.env.EnvEnum;

public class EnvRelease implements Env {
    @Override
    public String mainURL() {
        // 生产环境
        return "https://m.shop.example/";
    }

    @Override
    public String networkGatewayUrl() {
        // The base URL ends with a slash, so appending api/gateway produces a valid path.
        return mainURL() + "api/gateway";
    }

    @Override
    public String appKey() {
        return "YOUR_APP_KEY";
    }

    @Override
    public String appSecret() {
        return "YOUR_APP_SECRET";
    }

    @Override
    public EnvEnum baseEnvEnum() {
        return EnvEnum.Release;
    }
}
