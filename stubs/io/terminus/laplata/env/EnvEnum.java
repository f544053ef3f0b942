// Stand-in for the laplata framework.
package io.terminus.laplata.env;

public enum EnvEnum {
    Test, PreRelease, Release
}
