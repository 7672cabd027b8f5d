// Stand-in for the ad SDK's JSON annotation (com.ksad.json.annotation.KsJson, outside code):
// marks a model whose parser is registered for it.
package com.ksad.json.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface KsJson {
}
