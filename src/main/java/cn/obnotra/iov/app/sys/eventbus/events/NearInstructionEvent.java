package cn.obnotra.iov.app.sys.eventbus.events;

import cn.obnotra.iov.app.drive.data.NearInstructionEnum;

/**
 * Posted when a nearby-place shortcut of the drive mode is picked.
 */
public class NearInstructionEvent {
    private final NearInstructionEnum mInstruction;

    public NearInstructionEvent(NearInstructionEnum instruction) {
        mInstruction = instruction;
    }

    public NearInstructionEnum getInstruction() {
        return mInstruction;
    }
}
