package app.res;

/**
 * Static int constants only, read without any instance. Declaring the class abstract rules out
 * creating it with new. Values span 2132017152 for a up to 2132018576 for E2. That is above
 * 2131951624 in ResourceIdsTertiary and above every ResourceIdsPrimary value, the largest being
 * 2131558883. No constant here collides with either class. All values also stay under the int
 * maximum of 2147483647, so none is negative.
 */
public abstract class ResourceIdsSecondary {

  /**
   * Each number is a compile-time constant, so javac inlines it into every class that reads it. A
   * change here is seen only by callers rebuilt afterwards; earlier compiled callers go on using
   * the previous number.
   */
  public static final int A = 2132017396;
  public static final int A0 = 2132018014;
  public static final int A1 = 2132018407;
  public static final int A2 = 2132018536;
  public static final int B = 2132017403;
  public static final int B0 = 2132018015;
  public static final int B1 = 2132018411;
  public static final int B2 = 2132018537;
  public static final int C = 2132017406;
  public static final int C0 = 2132018032;
  public static final int C1 = 2132018437;
  public static final int C2 = 2132018557;
  public static final int D = 2132017413;
  public static final int D0 = 2132018033;
  public static final int D1 = 2132018438;
  public static final int D2 = 2132018558;
  public static final int E = 2132017418;
  public static final int E0 = 2132018034;
  public static final int E1 = 2132018452;
  public static final int E2 = 2132018576;
  public static final int F = 2132017424;
  public static final int F0 = 2132018035;
  public static final int F1 = 2132018453;
  public static final int G = 2132017437;
  public static final int G0 = 2132018036;
  public static final int G1 = 2132018454;
  public static final int H = 2132017440;
  public static final int H0 = 2132018037;
  public static final int H1 = 2132018455;
  public static final int I = 2132017475;
  public static final int I0 = 2132018042;
  public static final int I1 = 2132018456;
  public static final int J = 2132017483;
  public static final int J0 = 2132018044;
  public static final int J1 = 2132018457;
  public static final int K = 2132017488;
  public static final int K0 = 2132018046;
  public static final int K1 = 2132018458;
  public static final int L = 2132017490;
  public static final int L0 = 2132018049;
  public static final int L1 = 2132018459;
  public static final int M = 2132017537;
  public static final int M0 = 2132018054;
  public static final int M1 = 2132018460;
  public static final int N = 2132017540;
  public static final int N0 = 2132018055;
  public static final int N1 = 2132018461;
  public static final int O = 2132017541;
  public static final int O0 = 2132018067;
  public static final int O1 = 2132018462;
  public static final int P = 2132017543;
  public static final int P0 = 2132018068;
  public static final int P1 = 2132018463;
  public static final int Q = 2132017544;
  public static final int Q0 = 2132018076;
  public static final int Q1 = 2132018464;
  public static final int R = 2132017545;
  public static final int R0 = 2132018091;
  public static final int R1 = 2132018465;
  public static final int S = 2132017548;
  public static final int S0 = 2132018095;
  public static final int S1 = 2132018466;
  public static final int T = 2132017549;
  public static final int T0 = 2132018096;
  public static final int T1 = 2132018467;
  public static final int U = 2132017550;
  public static final int U0 = 2132018102;
  public static final int U1 = 2132018468;
  public static final int V = 2132017551;
  public static final int V0 = 2132018103;
  public static final int V1 = 2132018469;
  public static final int W = 2132017552;
  public static final int W0 = 2132018131;
  public static final int W1 = 2132018471;
  public static final int X = 2132017555;
  public static final int X0 = 2132018132;
  public static final int X1 = 2132018472;
  public static final int Y = 2132017573;
  public static final int Y0 = 2132018133;
  public static final int Y1 = 2132018473;
  public static final int Z = 2132017653;
  public static final int Z0 = 2132018134;
  public static final int Z1 = 2132018474;
  /**
   * Values rise strictly in this order: a to z, A to Z, a0 to z0, A0 to Z0, a1 to z1, A1 to Z1, a2
   * to z2, then A2 to E2. For example, Z0 is 2132018134 and a1 is 2132018135. Each constant is
   * therefore unique within this class, even though the declaration order differs.
   */
  public static final int a = 2132017152;
  public static final int a0 = 2132017658;
  public static final int a1 = 2132018135;
  public static final int a2 = 2132018475;
  public static final int b = 2132017153;
  public static final int b0 = 2132017660;
  public static final int b1 = 2132018136;
  public static final int b2 = 2132018476;
  public static final int c = 2132017154;
  public static final int c0 = 2132017661;
  public static final int c1 = 2132018137;
  public static final int c2 = 2132018477;
  public static final int d = 2132017155;
  public static final int d0 = 2132017663;
  public static final int d1 = 2132018138;
  public static final int d2 = 2132018478;
  public static final int e = 2132017198;
  public static final int e0 = 2132017664;
  public static final int e1 = 2132018139;
  public static final int e2 = 2132018479;
  public static final int f = 2132017210;
  public static final int f0 = 2132017665;
  public static final int f1 = 2132018142;
  public static final int f2 = 2132018480;
  public static final int g = 2132017211;
  public static final int g0 = 2132017667;
  public static final int g1 = 2132018143;
  public static final int g2 = 2132018481;
  public static final int h = 2132017212;
  public static final int h0 = 2132017668;
  public static final int h1 = 2132018144;
  public static final int h2 = 2132018482;
  public static final int i = 2132017214;
  public static final int i0 = 2132017669;
  public static final int i1 = 2132018145;
  public static final int i2 = 2132018483;
  public static final int j = 2132017228;
  public static final int j0 = 2132017670;
  public static final int j1 = 2132018178;
  public static final int j2 = 2132018484;
  public static final int k = 2132017233;
  public static final int k0 = 2132017671;
  public static final int k1 = 2132018182;
  public static final int k2 = 2132018485;
  public static final int l = 2132017237;
  public static final int l0 = 2132017672;
  public static final int l1 = 2132018183;
  public static final int l2 = 2132018486;
  public static final int m = 2132017246;
  public static final int m0 = 2132017673;
  public static final int m1 = 2132018232;
  public static final int m2 = 2132018487;
  public static final int n = 2132017257;
  public static final int n0 = 2132017675;
  public static final int n1 = 2132018318;
  public static final int n2 = 2132018488;
  public static final int o = 2132017259;
  public static final int o0 = 2132017686;
  public static final int o1 = 2132018327;
  public static final int o2 = 2132018489;
  public static final int p = 2132017262;
  public static final int p0 = 2132017704;
  public static final int p1 = 2132018354;
  public static final int p2 = 2132018490;
  public static final int q = 2132017263;
  public static final int q0 = 2132017711;
  public static final int q1 = 2132018356;
  public static final int q2 = 2132018492;
  public static final int r = 2132017264;
  public static final int r0 = 2132017717;
  public static final int r1 = 2132018367;
  public static final int r2 = 2132018493;
  public static final int s = 2132017265;
  public static final int s0 = 2132017718;
  public static final int s1 = 2132018371;
  public static final int s2 = 2132018494;
  public static final int t = 2132017266;
  public static final int t0 = 2132017719;
  public static final int t1 = 2132018373;
  public static final int t2 = 2132018496;
  public static final int u = 2132017267;
  public static final int u0 = 2132017818;
  public static final int u1 = 2132018374;
  public static final int u2 = 2132018497;
  public static final int v = 2132017270;
  public static final int v0 = 2132017819;
  public static final int v1 = 2132018375;
  public static final int v2 = 2132018502;
  public static final int w = 2132017276;
  public static final int w0 = 2132017822;
  public static final int w1 = 2132018376;
  public static final int w2 = 2132018508;
  public static final int x = 2132017295;
  public static final int x0 = 2132017847;
  public static final int x1 = 2132018400;
  public static final int x2 = 2132018514;
  public static final int y = 2132017297;
  /**
   * Gaps can be large. y0 is 2132017921 while x0 is 2132017847, and z0 at 2132017922 is followed
   * by A0 at 2132018014. Nothing here can be computed from a starting value and a step.
   */
  public static final int y0 = 2132017921;
  public static final int y1 = 2132018404;
  public static final int y2 = 2132018515;
  public static final int z = 2132017298;
  public static final int z0 = 2132017922;
  public static final int z1 = 2132018405;
  public static final int z2 = 2132018526;
}
