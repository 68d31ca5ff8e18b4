package com.jaldara.libs.core;

public final class R$attr {
}
