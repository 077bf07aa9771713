package com.elvevan.android.push_lite.repo.push.remote.model.legacy;

/** An entry of the device's permission list in a registration (PushDeviceInfoDto.permissions); none is sent. */
public final class DictEntry {
}
