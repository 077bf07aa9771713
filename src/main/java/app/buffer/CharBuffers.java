package app.buffer;

import id.d_2;
import id.e_2;
import id.f_2;

///
/// Shared pool of 2048-char buffers.
///
public abstract class CharBuffers {

    public static final f_2 bufferPool;

    static {
        // Built once when the class loads; the final field means every caller shares this one
        // pool.
        f_2 pool;
        if (Rc.e_2.a()) {
            pool = new e_2() {
                @Override
                public char[] D0() {
                    // Each buffer is a 2048-char array
                    return new char[2048];
                }
            };
        } else {
            // Both branches hand out 2048-char arrays, so callers see the same buffer size
            // whichever pool Rc.e_2.a() selects.
            pool = new d_2(4096) {
                @Override
                public char[] n() {
                    return new char[2048];
                }
            };
        }
        bufferPool = pool;
    }

    /// Get the shared buffer pool instance
    public static final f_2 getBufferPool() {
        return bufferPool;
    }

}
