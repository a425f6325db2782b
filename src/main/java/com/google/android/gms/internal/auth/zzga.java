package com.google.android.gms.internal.auth;

final class zzga implements zzgh
{
    private final zzfw zza;
    private final zzgy zzb;
    private final zzel zzc;
    
    @Override
    public final Object zzd() {
        return ((zzes)((zzeu)this.zza).zzi(5, null, null)).zzg();
    }
    
    @Override
    public final void zze(final Object o) {
        this.zzb.e(o);
        this.zzc.b(o);
    }
    
    @Override
    public final void zzf(final Object o, final Object o2) {
        zzgj.c(this.zzb, o, o2);
    }
    
    @Override
    public final void zzg(final Object obj, final byte[] buffer, int offset, final int limit, final zzds state) {
        final zzeu message = (zzeu)obj;
        if (message.zzc == zzgz.zza()) {
            message.zzc = zzgz.b();
        }
        final zzet extendable = (zzet)obj;
        throw null;
    }
    
    @Override
    public final int zza(final Object o) {
        return this.zzb.a(o).hashCode();
    }
    
    @Override
    public final boolean zzh(final Object o, final Object o2) {
        if (!this.zzb.a(o).equals(this.zzb.a(o2))) {
            return false;
        }
        return true;
    }
    
    @Override
    public final boolean zzi(final Object o) {
        this.zzc.a(o);
        throw null;
    }
    
    private zzga(final zzgy unknownFieldSchema, final zzel extensionSchema, final zzfw defaultInstance) {
        this.zzb = unknownFieldSchema;
        this.zzc = extensionSchema;
        this.zza = defaultInstance;
    }
    
    public static zzga a(final zzgy unknownFieldSchema, final zzel extensionSchema, final zzfw defaultInstance) {
        return new zzga(unknownFieldSchema, extensionSchema, defaultInstance);
    }
}
