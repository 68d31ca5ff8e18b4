package com.jaldara.gsfinstaller;

public final class Manifest {
}
