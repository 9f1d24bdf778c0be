// Stand-in for the TopOn ad SDK (see README): the shown ad's details, of which nothing is read.
package com.anythink.core.api;

public class ATAdInfo {
}
