package com.jaldara.gsfinstaller;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131296257;
    public static final int abc_config_activityShortDur = 2131296258;
    public static final int abc_max_action_buttons = 2131296256;

    public R$integer() {
    }
}
