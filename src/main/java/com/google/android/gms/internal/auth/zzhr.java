package com.google.android.gms.internal.auth;

import java.util.List;

public final class zzhr extends zzeu implements zzfx
{
    private static final zzhr zzb;
    private zzey zzd;
    
    private zzhr() {
        this.zzd = zzc();
    }
    
    @Override
    public final Object zzi(final int n, final Object o, final Object o2) {
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return zzeu.zzf(zzhr.zzb, "", new Object[] { "" });
            }
            case 3: {
                return new zzhr();
            }
            case 4: {
                return new zzhq(null);
            }
            case 5: {
                return zzhr.zzb;
            }
            default: {
                return null;
            }
        }
    }
    
    public static zzhr c() {
        return zzhr.zzb;
    }
    
    static {
        zzg(zzhr.class, zzb = new zzhr());
    }
    
    public static zzhr zzk(final byte[] array) {
        return (zzhr)zzeu.zzb(zzhr.zzb, array);
    }

    public final List zzl() {
        return this.zzd;
    }
}
