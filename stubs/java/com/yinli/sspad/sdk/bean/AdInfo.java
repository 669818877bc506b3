// A stand-in for the reward-ad SDK (com.yinli.sspad.sdk), which no registry here serves: the
// information about a shown ad, empty here.
package com.yinli.sspad.sdk.bean;

public class AdInfo {
}
