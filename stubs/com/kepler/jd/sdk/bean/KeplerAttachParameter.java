// Stand-in for JD Kepler's KeplerAttachParameter: extra tracking values (none used).
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
