/*
 * Stand-in for Umeng social 4.x com.umeng.socialize.bean.SocializeEntity (not served by any
 * registry): the shared object of one social service, named by its descriptor.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {

    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
